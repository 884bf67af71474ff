// Stand-in for XUI (com.xuexiang.xui), which no registry here serves:
// opens PreviewActivity on a list of images from a given index.
package com.xuexiang.xui.widget.imageview.preview

import android.app.Activity
import android.content.Intent
import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo
import com.xuexiang.xui.widget.imageview.preview.ui.PreviewActivity

class PreviewBuilder private constructor(private val mActivity: Activity) {

    private val mIntent = Intent()

    /** 指示器类型：Number 显示“当前/总数” */
    enum class IndicatorType {
        Number
    }

    /**
     * Only each item's URL is kept, as a string list; XUI's builder puts the IPreviewInfo items
     * themselves into the intent as Parcelables.
     */
    fun setImgs(imgs: List<IPreviewInfo>): PreviewBuilder {
        mIntent.putStringArrayListExtra(KEY_URLS, ArrayList(imgs.map { it.getUrl() }))
        return this
    }

    fun setCurrentIndex(currentIndex: Int): PreviewBuilder {
        mIntent.putExtra(KEY_POSITION, currentIndex)
        return this
    }

    fun setType(type: IndicatorType): PreviewBuilder {
        mIntent.putExtra(KEY_TYPE, type)
        return this
    }

    fun start() {
        mIntent.setClass(mActivity, PreviewActivity::class.java)
        mActivity.startActivity(mIntent)
    }

    companion object {
        const val KEY_URLS = "com.xuexiang.xui.preview.urls"
        const val KEY_POSITION = "com.xuexiang.xui.preview.position"
        const val KEY_TYPE = "com.xuexiang.xui.preview.type"

        fun from(activity: Activity): PreviewBuilder {
            return PreviewBuilder(activity)
        }
    }
}

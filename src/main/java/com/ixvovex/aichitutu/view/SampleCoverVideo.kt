/*
 * Extends the GSY player view with a centre-cropped ImageView inside the player's cover container,
 * which loadCoverImage fills through GlideImageLoader.
 */
package com.ixvovex.aichitutu.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ixvovex.model.util.image.GlideImageLoader
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 带封面的视频播放器：封面图放在播放器的封面容器中
 */
class SampleCoverVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    private val mCoverImage = ImageView(context)

    init {
        mCoverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        // The cover fills the whole thumbnail container.
        thumbImageViewLayout.addView(mCoverImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * 加载封面
     * @param url 封面地址
     * @param res 占位图，0 为不用
     */
    fun loadCoverImage(url: String?, res: Int) {
        val loader = GlideImageLoader.create(mCoverImage)
        // The placeholder is used only when the URL is non-null and res is not 0. Otherwise the
        // single-argument load runs, even with a null URL.
        if (url != null && res != 0) loader.loadImage(url, res) else loader.loadImage(url)
    }
}

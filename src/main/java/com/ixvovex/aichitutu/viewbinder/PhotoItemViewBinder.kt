/*
 * Binds a photo album card whose image height is derived from the screen width. The card shows the
 * first of the pipe-separated photo addresses along with the title and description. A click
 * previews every address in order, starting with the first.
 */
package com.ixvovex.aichitutu.viewbinder

import android.app.Activity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.ImageViewInfo
import com.ixvovex.aichitutu.data.PhotoItem
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader
import com.ixvovex.model.view.RoundCornerImageView

class PhotoItemViewBinder: BaseLayoutBinder<PhotoItem>(R.layout.photo_view_binder_item) {
    override fun onBindViewHolder(holder: BaseViewHolder<PhotoItem>, item: PhotoItem) {
        //设置item高度
        val itemHeight = (ScreenUtil.getScreenWidth(holder.context) - DensityUtils.dp2px(30f)) / 2.5f
        val data = item.data
        val imageView = holder.get<RoundCornerImageView>(R.id.mPreview)
        ScreenUtil.setViewHeight(imageView, itemHeight.toInt())
        //加载图片
        val urlList = data.photos.split("|")
        GlideImageLoader.create(imageView).loadImage(urlList[0])
        holder.get<TextView>(R.id.tvName).text = data.title
        holder.get<TextView>(R.id.tvContent).text = data.desc

        val imgs = ArrayList<ImageViewInfo>()

        urlList.forEach {
            imgs.add(ImageViewInfo(it))
        }

        // imgs is built at bind time and captured by the listener. The context must be an
        // Activity, or the cast throws ClassCastException.
        holder.get<ConstraintLayout>(R.id.clItem).setOnClickListener {
            PreviewBuilder.from(holder.context as Activity)
                .setImgs(imgs)
                .setCurrentIndex(0)
                .setType(PreviewBuilder.IndicatorType.Number)
                .start()
        }
    }
}

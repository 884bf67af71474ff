/*
 * Supplies PictureSelector's image loading through Glide. There is one shared instance, obtained
 * from createGlideEngine.
 */
package com.ixvovex.model.util

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector 的 Glide 图片加载引擎
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // 长图也用普通 ImageView 显示
        longImageView?.visibility = View.GONE
        // Long images go into the ordinary ImageView. The callback argument is not used.
        imageView.visibility = View.VISIBLE
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers are decoded as bitmaps at 180x180 and grid cells at 200x200, both
        // center-cropped, to keep thumbnails small.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    companion object {
        /**
         * Created once and eagerly. The constructor is private, so createGlideEngine returns this
         * same object every time.
         */
        private val instance = GlideEngine()

        fun createGlideEngine(): GlideEngine {
            return instance
        }
    }
}

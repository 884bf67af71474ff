package com.ixvovex.model.util.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.ixvovex.model.R
import com.ixvovex.model.util.image.transformation.GlideCircleTransformation
import java.lang.ref.WeakReference

/**
 * 基于 Glide 的简单图片加载封装，持有 ImageView 的弱引用
 */

class GlideImageLoader private constructor(imageView: ImageView) {
    private val mImageView = WeakReference(imageView)
    /**
     * Last source handed to Glide: a String for URL and file loads, a Uri for resource ids.
     */
    private var mImageUrlObj: Any? = null

    private val imageView: ImageView?
        get() = mImageView.get()

    val context: Context?
        get() = imageView?.context

    /**
     * Null after a resource-id load, because that stores a Uri, not a String.
     */
    val imageUrl: String?
        get() {
            return mImageUrlObj as? String
        }

    private fun resId2Uri(resourceId: Int): Uri? {
        return if (context == null) null else Uri.parse(ANDROID_RESOURCE + context!!.packageName + SEPARATOR + resourceId)
    }

    private fun load(resId: Int, options: RequestOptions) {
        load(resId2Uri(resId), options)
    }

    private fun load(uri: Uri?, options: RequestOptions) {
        if (uri == null || context == null)
            return

        // Glide refuses to start a load for a destroyed Activity, so the request is dropped
        // instead.
        if (context is FragmentActivity) {
            if ((context as FragmentActivity).isDestroyed)
                return
        } else if (context is Activity) {
            if ((context as Activity).isDestroyed)
                return
        }

        val glide = Glide.with(context!!)
        requestBuilder(glide, uri, options)
    }

    fun load(url: String?, options: RequestOptions) {
        if (url == null || context == null)
            return

        if (context is FragmentActivity) {
            if ((context as FragmentActivity).isDestroyed)
                return
        } else if (context is Activity) {
            if ((context as Activity).isDestroyed)
                return
        }

        val glide = Glide.with(context!!)
        requestBuilder(glide, url, options)
    }

    private fun requestBuilder(glide: RequestManager, obj: Any, options: RequestOptions) {
        // Recorded before the request starts, so imageUrl reflects the latest call even if Glide
        // has not finished.
        mImageUrlObj = obj
        glide.load(obj)
                .apply(options)
                .into(imageView!!)
    }

    /**
     * The error image defaults to the placeholder, so one id covers both states.
     */
    private fun requestOptions(placeholderResId: Int, errorResId: Int = placeholderResId): RequestOptions {
        return RequestOptions()
                .placeholder(placeholderResId)
                .error(errorResId)

    }

    private fun circleRequestOptions(placeholderResId: Int, errorResId: Int = placeholderResId): RequestOptions {
        return requestOptions(placeholderResId, errorResId)
                .transform(GlideCircleTransformation())
    }

    private fun circleRequestOptions(placeholder: Drawable, errorResId: Int): RequestOptions {
        return RequestOptions()
                .placeholder(placeholder)
                .error(errorResId)
                .transform(GlideCircleTransformation())
    }

    fun loadImage(url: String?) {
        load(url, requestOptions(PLACE_HOLDER))
    }

    fun loadImageNoPlaceholder(url: String) {
        load(url, requestOptions(PLACE_HOLDER, PLACE_HOLDER))
    }

    fun loadImageForColorPlaceholder(url: String) {
        load(url, requestOptions(COLOR_PLACE_HOLDER, COLOR_PLACE_HOLDER))
    }

    fun loadImage(url: String, placeholderResId: Int) {
        load(url, requestOptions(placeholderResId))
    }

    fun loadLocalImageNoPlaceholder(resId: Int) {
        loadLocalImage(resId, PLACE_HOLDER)
    }

    fun loadLocalImageForColorPlaceholder(resId: Int) {
        loadLocalImage(resId, COLOR_PLACE_HOLDER)
    }

    fun loadLocalImage(resId: Int, placeholderResId: Int = PLACE_HOLDER) {
        load(resId, requestOptions(placeholderResId))
    }

    fun loadLocalImage(localPath: String) {
        load(FILE + localPath, requestOptions(PLACE_HOLDER))
    }

    fun loadLocalImage(localPath: String, placeholderResId: Int) {
        load(FILE + localPath, requestOptions(placeholderResId))
    }

    fun loadCircleImage(url: String) {
        load(url, circleRequestOptions(PLACE_HOLDER))
    }

    fun loadCirclePortrait(url: String) {
        // Uses R.mipmap.avatar as both placeholder and error image.
        load(url, circleRequestOptions(R.mipmap.avatar))
    }

    fun loadCirclePortrait(url: String, placeholder: Drawable) {
        load(url, circleRequestOptions(placeholder, R.mipmap.avatar))
    }

    fun loadCirclePortrait(url: String, placeHolderRes: Int) {
        load(url, circleRequestOptions(placeHolderRes))
    }

    fun loadCirclePortraitDontAnimate(url: String) {
        // Leaves the memory cache on, turns off Glide's transition and sets no error image, unlike
        // the other circle helpers.
        val requestOptions = RequestOptions().skipMemoryCache(false).dontAnimate()
                .placeholder(R.mipmap.avatar).transform(GlideCircleTransformation())
        load(url, requestOptions)
    }


    fun loadLocalCircleImage(resId: Int, placeholderResId: Int) {
        load(resId, circleRequestOptions(placeholderResId))
    }

    fun loadLocalCircleImage(localPath: String, placeholderResId: Int) {
        load(FILE + localPath, circleRequestOptions(placeholderResId))
    }

    companion object {
        private const val ANDROID_RESOURCE = "android.resource://"
        private const val FILE = "file://"
        private const val HTTP = "http"
        private const val SEPARATOR = "/"

        const val PLACE_HOLDER = 0
        /**
         * A colour resource used as placeholder and error image by the ForColorPlaceholder
         * helpers.
         */
        val COLOR_PLACE_HOLDER = R.color.text_color_c

        /**
         * The only way to obtain a loader, since the constructor is private.
         */
        fun create(imageView: ImageView): GlideImageLoader {
            return GlideImageLoader(imageView)
        }
    }
}

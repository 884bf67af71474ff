/*
 * Loads the images for <img> tags when HTML is turned into text for a TextView. It returns an
 * empty placeholder at once, lets Glide fetch the bitmap, then sizes the placeholder to the
 * TextView's content width. It then sets the text again so the layout picks up the new bounds.
 */
package com.ixvovex.aichitutu.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Html中<img>的图片用Glide加载，加载完成后刷新TextView
 */
class HtmlImageGetter(private val activity: Activity, private val textView: TextView) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        // The placeholder is returned with no level image and zero bounds, so the image takes no
        // space until the load finishes.
        val drawable = LevelListDrawable()
        Glide.with(activity).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // 按TextView宽度等比缩放
                var width = textView.width - textView.paddingLeft - textView.paddingRight
                // Before the TextView is laid out its width is 0. In that case the bitmap's own
                // width is used, with no scaling.
                if (width <= 0) {
                    width = resource.width
                }
                // The height keeps the aspect ratio using integer arithmetic. For example, a
                // content width of 600 and a 1200x800 bitmap give 800*600/1200 = 400.
                val height = resource.height * width / resource.width
                drawable.addLevel(1, 1, BitmapDrawable(activity.resources, resource))
                drawable.setBounds(0, 0, width, height)
                drawable.level = 1
                // The Spanned still holds this same drawable object. Re-assigning the text makes
                // the TextView measure and draw again with the new bounds.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        return drawable
    }
}

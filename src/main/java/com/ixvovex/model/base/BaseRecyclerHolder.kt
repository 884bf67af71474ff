/*
 * Serves as a ViewHolder that caches views by id in a SparseArrayCompat, so each found id is
 * looked up with findViewById once. It offers chainable setters for text, images, clicks and
 * visibility, and each returns the holder itself.
 */
package com.ixvovex.model.base

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mViews = SparseArrayCompat<View?>()

    fun <T : View> getView(viewId: Int): T {
        // A missing id gives null, which is stored but still counts as a miss, so the search
        // repeats next time; the cast to T is unchecked, so the caller's type must match the view.
        var view = mViews[viewId]
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence): BaseRecyclerHolder {
        val tv = getView<TextView>(viewId)
        tv.text = text
        return this
    }

    fun setImageResource(viewId: Int, imageResId: Int): BaseRecyclerHolder {
        val view = getView<ImageView>(viewId)
        view.setImageResource(imageResId)
        return this
    }

    fun setImageDrawable(viewId: Int, drawable: Drawable): BaseRecyclerHolder {
        val view = getView<ImageView>(viewId)
        view.setImageDrawable(drawable)
        return this
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener): BaseRecyclerHolder {
        val view = getView<View>(viewId)
        view.setOnClickListener(listener)
        return this
    }

    /**
     * Takes a view already at hand, bypassing the cache.
     */
    fun setOnClickListener(view: View, listener: View.OnClickListener): BaseRecyclerHolder {
        view.setOnClickListener(listener)
        return this
    }

    fun setGone(viewId: Int, visible: Boolean): BaseRecyclerHolder {
        val view = getView<View>(viewId)
        // false removes the view from layout with GONE; setVisible below uses INVISIBLE, which
        // keeps the view's space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setVisible(viewId: Int, visible: Boolean): BaseRecyclerHolder {
        val view = getView<View>(viewId)
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }
}

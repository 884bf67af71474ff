/*
 * Wraps a RecyclerView item view, holds the bound item, and looks up child views by id. Lookups go
 * through a lazily created SparseArray, so once a view has been found, later lookups skip the
 * hierarchy search.
 */
package com.ixvovex.aichitutu.viewbinder

import android.content.Context
import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val cachedViews = lazy { SparseArray<View>() }

    open var item: T? = null

    open val context: Context
        get() = itemView.context

    /**
     * Throws NullPointerException when itemView has no view with this id. The cast to V is
     * unchecked, so a wrong type fails only where the result is used.
     */
    operator fun <V : View> get(@IdRes id: Int): V {
        return getOptional<V>(id)!!
    }

    /**
     * Only views that are found get cached, so an absent id is searched for again on every call.
     */
    private fun <V : View> getOptional(@IdRes id: Int): V? {
        var view: View? = cachedViews.value.get(id)
        if (view == null) {
            view = itemView.findViewById<V>(id)
            if (view != null) {
                cachedViews.value.put(id, view)
            }
        }
        return view as V?
    }

    fun <V: View> findViewById(@IdRes id: Int): V {
        return get(id)
    }

    fun getString(@StringRes id: Int, vararg args: Any): String {
        return context.getString(id, *args)
    }
}

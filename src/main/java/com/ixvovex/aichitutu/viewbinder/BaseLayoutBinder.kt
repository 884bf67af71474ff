/*
 * Inflates the layout resource given at construction into a plain BaseViewHolder, passing false so
 * that RecyclerView attaches the view itself.
 */
package com.ixvovex.aichitutu.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class BaseLayoutBinder<T>(@param:LayoutRes private val layout: Int) : BaseViewHolderLayoutBinder<T, BaseViewHolder<T>>() {

    public override fun onCreateViewHolderImpl(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<T> {
        return BaseViewHolder(inflater.inflate(layout, parent, false))
    }
}

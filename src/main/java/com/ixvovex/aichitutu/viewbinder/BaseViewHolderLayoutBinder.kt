/*
 * Base MultiType binder that stores each bound item on its BaseViewHolder before delegating to the
 * library. Subclasses build holders through onCreateViewHolderImpl, and a hook then runs for each
 * new holder on the main thread.
 */
package com.ixvovex.aichitutu.viewbinder

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

abstract class BaseViewHolderLayoutBinder<T, VH : BaseViewHolder<T>> : ItemViewBinder<T, VH>() {
    override fun onBindViewHolder(holder: VH, item: T, payloads: List<Any>) {
        holder.item = item
        super.onBindViewHolder(holder, item, payloads)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val holder = onCreateViewHolderImpl(inflater, parent)

        // Off the main thread, myLooper returns a different looper or null. In that case the hook
        // is posted and runs after the holder has already been returned.
        val mainLooper = Looper.myLooper() === Looper.getMainLooper()
        if (mainLooper) {
            onViewHolderCreated(holder)
        } else {
            Handler(Looper.getMainLooper()).post(Runnable { onViewHolderCreated(holder) })
        }

        return holder
    }

    protected open fun onViewHolderCreated(holder: VH) {
        //doNothing
    }

    public abstract fun onCreateViewHolderImpl(inflater: LayoutInflater, parent: ViewGroup): VH


}

/*
 * Serves as a base RecyclerView adapter that keeps items in mDatas and inflates getItemLayoutId
 * for every row. Row content is left to onBindView. Each bind installs a row click listener that
 * reports the view and position to the optional listener.
 */
package com.ixvovex.model.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T>(private var context: Context) :
    RecyclerView.Adapter<BaseRecyclerHolder>() {
    var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    protected val mDatas = ArrayList<T>()


    fun interface OnClickListener {
        fun onClick(view: View, data: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(getItemLayoutId(), parent, false)
        return BaseRecyclerHolder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        // The position is captured when the row is bound.
        holder.itemView.setOnClickListener { view -> listener?.onClick(view, position) }
        onBindView(holder, position)
    }

    abstract fun getItemLayoutId(): Int

    abstract fun onBindView(holder: BaseRecyclerHolder, position: Int)


    fun addAll(datas: List<T>) {
        val size = mDatas.size
        // E.g. 5 items plus 3 new ones notifies inserting 3 at index 5; an empty list adds
        // nothing, so addAll returns false and no notice is sent.
        if (mDatas.addAll(datas)) {
            notifyItemRangeInserted(size, datas.size)
        }
    }


    fun updateData(datas: List<T>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    fun setData(datas: List<T>) {
        // Unlike updateData, this sends no change notice, so the caller has to refresh the view.
        mDatas.clear()
        mDatas.addAll(datas)
    }


    fun getDatas(): List<T> {
        return mDatas
    }
}

/*
 * Lists topic entries, each with a cover image and a title. A tap opens ShopListActivity with the
 * topic's goods URL and title, so the goods list is loaded there.
 */
package com.ixvovex.aichitutu.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.activity.ShopListActivity
import com.ixvovex.aichitutu.data.SpecialBean
import com.ixvovex.model.base.BaseRecyclerAdapter
import com.ixvovex.model.base.BaseRecyclerHolder
import com.ixvovex.model.util.image.GlideImageLoader

/**
 * 专题列表，点击进入专题商品列表
 */
class SpecialAdapter(context: Context) : BaseRecyclerAdapter<SpecialBean>(context) {

    override fun getItemLayoutId(): Int {
        return R.layout.special_item
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        // mDatas is the list held by BaseRecyclerAdapter, and position indexes into it directly.
        val item = mDatas[position]
        GlideImageLoader.create(holder.getView<ImageView>(R.id.ivCover)).loadImage(item.sucai_pic)
        holder.getView<TextView>(R.id.tvTitle).text = item.title

        holder.getView<ConstraintLayout>(R.id.clItem).setOnClickListener {
            // The context comes from the row's view at tap time, because the constructor's context
            // is only handed to the base class.
            val context = holder.itemView.context
            val intent = Intent(context, ShopListActivity::class.java)
            // get_url is sent under "url" and title under "title", so those are the keys
            // ShopListActivity must read.
            intent.putExtra("url", item.get_url)
            intent.putExtra("title", item.title)
            context.startActivity(intent)
        }
    }
}

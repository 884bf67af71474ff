/*
 * Binds each article record into a discover_item row, with a title and a cover image. Tapping the
 * row opens the article URL in BaseWebActivity, which shows it in an in-app WebView.
 */
package com.ixvovex.aichitutu.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.DiscoverBean
import com.ixvovex.model.base.BaseWebActivity
import com.ixvovex.model.util.image.GlideImageLoader

/**
 * 发现列表，点击打开文章网页
 */
class DiscoverAdapter(list: MutableList<DiscoverBean>) : BaseQuickAdapter<DiscoverBean, BaseViewHolder>(R.layout.discover_item, list) {

    override fun convert(helper: BaseViewHolder, item: DiscoverBean) {
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val clItem = helper.getView<ConstraintLayout>(R.id.clItem)
        helper.getView<TextView>(R.id.tvTitle).text = item.title
        GlideImageLoader.create(ivCover).loadImage(item.imgpath)

        clItem.setOnClickListener {
            val intent = Intent(context, BaseWebActivity::class.java)
            // "url" and "title" are the keys BaseWebActivity reads. A non-empty title passed here
            // stays in its title bar, and the page's own title is not used. An empty title lets
            // the page's title replace it.
            intent.putExtra("url", item.linkurl)
            intent.putExtra("title", item.title)
            context.startActivity(intent)
        }
    }
}

/*
 * Binds VideoBean2 entries into advance_item rows: title text, a Glide-loaded cover, and a row
 * click that opens BaseWebActivity on the item's video URL.
 */
package com.ixvovex.aichitutu.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.VideoBean2
import com.ixvovex.model.base.BaseWebActivity
import com.ixvovex.model.util.image.GlideImageLoader

class Video2Adapter(list: MutableList<VideoBean2>) : BaseQuickAdapter<VideoBean2, BaseViewHolder>(R.layout.advance_item, list) {

    override fun convert(helper: BaseViewHolder, item: VideoBean2) {
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val clItem =  helper.getView<ConstraintLayout>(R.id.clItem)
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = item.title
        // The cover is not resized here, so its height comes from the advance_item layout.
        GlideImageLoader.create(ivCover).loadImage(item.pictureUrl)
        clItem.setOnClickListener {
            val intent = Intent(context, BaseWebActivity::class.java)
            // The web screen gets only the URL string under the key url, not the whole bean.
            intent.putExtra("url", item.videoUrl)
            context.startActivity(intent)
        }
    }
}

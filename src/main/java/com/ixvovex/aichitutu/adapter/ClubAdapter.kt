/*
 * Binds each club record into a club_item row, setting name and address text and loading the cover
 * image through GlideImageLoader. Tapping the row opens ClubDetailActivity with the whole record
 * attached.
 */
package com.ixvovex.aichitutu.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.activity.ClubDetailActivity
import com.ixvovex.aichitutu.data.ClubBean
import com.ixvovex.model.util.image.GlideImageLoader

class ClubAdapter(list: MutableList<ClubBean>) : BaseQuickAdapter<ClubBean, BaseViewHolder>(R.layout.club_item, list) {

    override fun convert(helper: BaseViewHolder, item: ClubBean) {
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val clItem = helper.getView<ConstraintLayout>(R.id.clItem)
        helper.getView<TextView>(R.id.tvName).text = item.name
        helper.getView<TextView>(R.id.tvAddress).text = item.address
        GlideImageLoader.create(ivCover).loadImage(item.imgpath)

        clItem.setOnClickListener {
            val intent = Intent(context, ClubDetailActivity::class.java)
            // putExtra accepts the record only because ClubBean is Serializable or Parcelable. A
            // receiver must read it back under the key "data".
            intent.putExtra("data", item)
            context.startActivity(intent)
        }
    }
}

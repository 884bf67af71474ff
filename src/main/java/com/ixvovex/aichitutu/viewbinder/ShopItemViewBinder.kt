/*
 * Fills one shop_view_binder_item row from a ShopItem and makes the row open ShopDetailActivity.
 * Every value is read from item.data: the picture goes through GlideImageLoader, and the text
 * views get the title, current price, struck-out value, coupon and monthly sales. The click
 * handler passes that same data object in the Intent under the key "data".
 */
package com.ixvovex.aichitutu.viewbinder

import android.content.Intent
import android.graphics.Paint
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.activity.ShopDetailActivity
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.model.util.image.GlideImageLoader
import com.ixvovex.model.view.RoundCornerImageView

class ShopItemViewBinder : BaseLayoutBinder<ShopItem>(R.layout.shop_view_binder_item) {


    override fun onBindViewHolder(holder: BaseViewHolder<ShopItem>, item: ShopItem) {
        val data = item.data
        GlideImageLoader.create(holder.get<RoundCornerImageView>(R.id.ivShop))
            .loadImage(data.pict_url)
        holder.get<TextView>(R.id.tvTitle).text = data.title

        holder.get<TextView>(R.id.tvNow).text = "¥" + data.quanhou_jiage
        holder.get<TextView>(R.id.tvAfter).apply {
            text = "¥" + data.size
            // OR keeps the paint's existing flags, so running this again when a recycled row is
            // rebound changes nothing.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        holder.get<TextView>(R.id.tvYhq).text = "券 ¥" + data.coupon_info_money
        holder.get<TextView>(R.id.tvVolume).text = "月售" + data.volume

        holder.get<ConstraintLayout>(R.id.clItem).setOnClickListener {
            val intent = Intent(holder.context, ShopDetailActivity::class.java)
            intent.putExtra("data", data)
            holder.context.startActivity(intent)
        }
    }


}

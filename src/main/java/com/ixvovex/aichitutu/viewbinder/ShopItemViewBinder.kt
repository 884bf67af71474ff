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

import java.io.Serializable

class ShopItemViewBinder : BaseLayoutBinder<ShopItem>(R.layout.shop_view_binder_item) {


    override fun onBindViewHolder(holder: BaseViewHolder<ShopItem>, item: ShopItem) {
        val data = item.data
        GlideImageLoader.create(holder.get(cn.jrskanqiu.bao.R.id.ivShop) as RoundCornerImageView)
            .loadImage(data.pict_url)
        (holder.get(com.ixvovex.model.R.id.tvTitle) as TextView).text = data.title

        (holder.get(R.id.tvNow) as TextView).text = "¥" + data.quanhou_jiage
        (holder.get(R.id.tvAfter) as TextView).apply {
            text = "¥" + data.size
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        (holder.get(R.id.tvYhq) as TextView).text = "券 ¥" + data.coupon_info_money
        (holder.get(cn.jrskanqiu.bao.R.id.tvVolume) as TextView).text = "月售" + data.volume

        holder.get<ConstraintLayout>(R.id.clItem).setOnClickListener {
            val intent = Intent(holder.context, ShopDetailActivity::class.java)
            intent.putExtra("data", data as Serializable)
            holder.context.startActivity(intent)
        }
    }


}

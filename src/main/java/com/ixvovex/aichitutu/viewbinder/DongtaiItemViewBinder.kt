/*
 * Binds a news entry with its preview picture, title and update time. A click opens
 * NewsDetailActivity and passes the whole entry as the "data" extra.
 */
package com.ixvovex.aichitutu.viewbinder

import android.content.Intent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.activity.NewsDetailActivity
import com.ixvovex.aichitutu.data.DongtaiItem
import com.ixvovex.model.util.image.GlideImageLoader
import com.ixvovex.model.view.RoundCornerImageView
import java.text.SimpleDateFormat
import java.util.Date

class DongtaiItemViewBinder : BaseLayoutBinder<DongtaiItem>(R.layout.dongtai_view_binder_item) {

    override fun onBindViewHolder(holder: BaseViewHolder<DongtaiItem>, item: DongtaiItem) {
        val data = item.data
        val imageView = holder.get<RoundCornerImageView>(R.id.mPreview)
        // firstOrNull passes null to the loader when the entry has no photos.
        GlideImageLoader.create(imageView).loadImage(data.photos.firstOrNull()?.t)

        holder.get<TextView>(R.id.tvTitle).text = data.title

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // Appending "000" multiplies the numeric value by 1000 to give the milliseconds that Date
        // expects; for example, "12" becomes 12000. Text that is not numeric makes toLong throw
        // NumberFormatException. The format uses the default locale and time zone.
        val streamTime = data.update_time + "000"
        val dateStr = simpleDateFormat.format(Date(streamTime.toLong()))
        holder.get<TextView>(R.id.tvTime).text = dateStr

        holder.get<ConstraintLayout>(R.id.clItem).setOnClickListener {
            val intent = Intent(holder.context, NewsDetailActivity::class.java)
            intent.putExtra("data", data)
            holder.context.startActivity(intent)
        }
    }
}

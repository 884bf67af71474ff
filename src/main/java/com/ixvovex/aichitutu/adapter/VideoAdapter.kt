/*
 * Binds VideoBean entries into video_item rows. Each row gives its cover and the frame view one
 * shared height, shows the title and loads the image path through Glide. A click opens
 * VideoDetailActivity with the whole bean.
 */
package com.ixvovex.aichitutu.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xuexiang.xui.utils.DensityUtils
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.activity.VideoDetailActivity
import com.ixvovex.aichitutu.data.VideoBean
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader

class VideoAdapter(list: MutableList<VideoBean>) : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.video_item, list) {

    override fun convert(helper: BaseViewHolder, item: VideoBean) {
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val frame = helper.getView<View>(R.id.frame)
        val clItem =  helper.getView<ConstraintLayout>(R.id.clItem)
        // The divisor of 3.8 gives a short strip. On a 1080px screen at density 3, (1080-54)/3.8 =
        // 270px after truncation.
        val picHeight = (ScreenUtil.getScreenWidth(context) - DensityUtils.dp2px(18f)) / 3.8f
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        ScreenUtil.setViewHeight(ivCover, picHeight.toInt())
        // frame is sized with the same value, so both views always end up the same height.
        ScreenUtil.setViewHeight(frame, picHeight.toInt())

        tvTitle.text = item.title
        GlideImageLoader.create(ivCover).loadImage(item.imgpath)

        clItem.setOnClickListener {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("data", item)
            context.startActivity(intent)
        }
    }
}

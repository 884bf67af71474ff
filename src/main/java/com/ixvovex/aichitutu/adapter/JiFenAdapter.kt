/*
 * Fills one standings row per team in the JiFenBean team list: rank, logo, name, games played, the
 * won/draw/lost split and points. The row has no click handling.
 */
package com.ixvovex.aichitutu.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.JiFenBean
import com.ixvovex.model.util.image.GlideImageLoader

/**
 * 积分榜的一行：排名、球队、场次、胜/平/负、积分
 */
class JiFenAdapter(list: MutableList<JiFenBean.DataBean.JifenbangBean.TeamsBean>) :
    BaseQuickAdapter<JiFenBean.DataBean.JifenbangBean.TeamsBean, BaseViewHolder>(R.layout.jifen_item, list) {

    override fun convert(helper: BaseViewHolder, item: JiFenBean.DataBean.JifenbangBean.TeamsBean) {
        // Numbers are turned into strings first. TextView also has a setText(int) overload that
        // treats an int as a string resource id.
        helper.getView<TextView>(R.id.tvRank).text = item.rank.toString()
        GlideImageLoader.create(helper.getView<ImageView>(R.id.ivLogo)).loadImage(item.logo)
        helper.getView<TextView>(R.id.tvName).text = item.name
        helper.getView<TextView>(R.id.tvPlayed).text = item.played.toString()
        // For example, won 10, draw 3 and lost 2 show as "10/3/2".
        helper.getView<TextView>(R.id.tvResult).text = "${item.won}/${item.draw}/${item.lost}"
        helper.getView<TextView>(R.id.tvPoints).text = item.points.toString()
    }
}

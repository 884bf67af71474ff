/*
 * Shows the match list. Each MatchesBean holds only ids, so team names, logos and the event short
 * name are looked up in the maps given to setKey. The score cell shows "VS" or the goal tally. A
 * tap opens LiveDetailActivity with the match, both teams and the event, but only when all three
 * lookups succeeded. setKey should therefore run before rows are bound.
 */
package com.ixvovex.aichitutu.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.activity.LiveDetailActivity
import com.ixvovex.aichitutu.data.EventsBean
import com.ixvovex.aichitutu.data.LiveBean
import com.ixvovex.aichitutu.data.TeamsBean
import com.ixvovex.model.util.image.GlideImageLoader
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 比赛列表，球队和赛事按id从setKey的表中取
 */
class LiveAdapter(list: MutableList<LiveBean.DataBean.MatchesBean>) :
    BaseQuickAdapter<LiveBean.DataBean.MatchesBean, BaseViewHolder>(R.layout.live_item, list) {

    /**
     * Both maps start empty. Rows bound before setKey get null lookups, so their names and logos
     * are blank and taps on them do nothing.
     */
    private var mTeams: Map<String, TeamsBean> = HashMap()
    private var mEvents: Map<String, EventsBean> = HashMap()

    /**
     * Keeps the maps by reference and does not rebind rows already shown. Set the match list after
     * this call, or notify the adapter afterwards.
     */
    fun setKey(teams: Map<String, TeamsBean>, events: Map<String, EventsBean>) {
        mTeams = teams
        mEvents = events
    }

    override fun convert(helper: BaseViewHolder, item: LiveBean.DataBean.MatchesBean) {
        val home = mTeams[item.home_id]
        val guest = mTeams[item.guest_id]
        val event = mEvents[item.event_id]

        helper.getView<TextView>(R.id.tvEvent).text = event?.short_name_zh
        // t_start_time is read as epoch milliseconds and formatted in the device's default time
        // zone. A new formatter is built for every bound row.
        helper.getView<TextView>(R.id.tvTime).text = SimpleDateFormat("MM-dd HH:mm").format(Date(item.t_start_time))
        helper.getView<TextView>(R.id.tvHomeName).text = home?.name_zh
        helper.getView<TextView>(R.id.tvGuestName).text = guest?.name_zh
        GlideImageLoader.create(helper.getView<ImageView>(R.id.ivHome)).loadImage(home?.logo)
        // When a team is missing, null goes to loadImage, so the image shown depends on how
        // GlideImageLoader handles null.
        GlideImageLoader.create(helper.getView<ImageView>(R.id.ivGuest)).loadImage(guest?.logo)
        // 未开始显示VS
        helper.getView<TextView>(R.id.tvScore).text =
            if (item.status == 1) "VS" else "${item.home_goal_all} - ${item.guest_goal_all}"

        helper.getView<ConstraintLayout>(R.id.clItem).setOnClickListener {
            // The detail screen receives all four objects. Any id missing from the maps therefore
            // makes the tap do nothing.
            if (home == null || guest == null || event == null) {
                return@setOnClickListener
            }
            val intent = Intent(context, LiveDetailActivity::class.java)
            // Keys data1 to data4 carry, in order, the match, the home team, the guest team and
            // the event.
            intent.putExtra("data1", item)
            intent.putExtra("data2", home)
            intent.putExtra("data3", guest)
            intent.putExtra("data4", event)
            context.startActivity(intent)
        }
    }
}

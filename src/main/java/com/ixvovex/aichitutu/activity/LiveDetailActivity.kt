/*
 * Shows one match's detail screen from four serialized intent extras: the match, the home team,
 * the away team and the event. initData fills in team logos and names, the event title, the
 * corner, card and goal counts, and the kick-off time. It then picks the clock text from the match
 * status. timeStamp2Date formats the start timestamp for display.
 */
package com.ixvovex.aichitutu.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.EventsBean
import com.ixvovex.aichitutu.data.LiveBean
import com.ixvovex.aichitutu.data.TeamsBean
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.image.GlideImageLoader

import kotlinx.android.synthetic.main.activity_live_detail.*

import java.text.SimpleDateFormat
import java.util.Date

class LiveDetailActivity : BaseActivity(){

    override fun setListener() {
        super.setListener()

        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // Each of data1 to data4 must be present with exactly this type; a missing extra makes the
        // non-null cast throw and the screen fails to open.
        val matchesListBean = intent.getSerializableExtra("data1") as LiveBean.DataBean.MatchesBean
        val home = intent.getSerializableExtra("data2") as TeamsBean
        val away = intent.getSerializableExtra("data3") as TeamsBean
        val eventsBean = intent.getSerializableExtra("data4") as EventsBean

        GlideImageLoader.create(ivHomeGoal).loadImage(home.logo)
        tvHomeName.text = home.name_zh
        GlideImageLoader.create(ivGuestGoal).loadImage(away.logo)
        tvGuestName.text = away.name_zh
        titleBar.centerTextView.text = eventsBean.short_name_zh
        tvVS.text = "-"

        GlideImageLoader.create(ivEvent).loadImage(eventsBean.logo)
        tvEvent.text = eventsBean.name_zh

        tv1.text = matchesListBean.home_corners.toString()
        tv2.text = matchesListBean.guest_corners.toString()
        tv3.text = matchesListBean.home_red.toString()
        tv4.text = matchesListBean.guest_red.toString()
        tv5.text = matchesListBean.home_yellow.toString()
        tv6.text = matchesListBean.guest_yellow.toString()
        tvHomeGoal.text = matchesListBean.home_goal_all.toString()
        tvGuestGoal.text = matchesListBean.guest_goal_all.toString()
        // t_start_time is turned into a string and parsed back to Long inside timeStamp2Date,
        // which hands it to Date as epoch milliseconds.
        tvTime2.text = timeStamp2Date(matchesListBean.t_start_time.toString(), "yyyy-MM-dd HH:mm")

        // Status 1 hides both goal counts and shows "VS", 2 and 4 compute a running clock, and 3
        // is half time. Status 8 and any other value show the finished text, but only 8 paints it
        // red.
        when (matchesListBean.status) {
            8 -> {
                tvTime.setTextColor(Color.RED)
                tvTime.text = "完"
            }
            4 -> {
                // Minutes since t_start_time plus 45, shown capped at "90+": 50 minutes elapsed
                // gives 95, which prints "90+'下", while 30 minutes gives "75'下".
                val time: Long = ((System.currentTimeMillis() - matchesListBean.t_start_time) / 1000) / 60 + 45
                if (time > 90) {
                    tvTime.text = "90+'下"
                } else {
                    tvTime.text = "$time'下"
                }
            }
            3 -> {
                tvTime.text = "中场休息"
            }
            2 -> {
                // Whole minutes since t_start_time, e.g. 1,800,000 ms elapsed / 1000 / 60 = 30
                // prints "30'上"; anything past 45 prints "45+'上".
                val time: Long = ((System.currentTimeMillis() - matchesListBean.t_start_time) / 1000) / 60
                if (time > 45) {
                    tvTime.text = "45+'上"
                } else {
                    tvTime.text = "$time'上"
                }
            }
            1 -> {
                tvTime.text = "暂未开始"
                tvVS.text = "VS"
                tvHomeGoal.visibility = View.GONE
                tvGuestGoal.visibility = View.GONE
            }
            else -> {
                tvTime.text = "完"
            }
        }

    }

    /**
     * 时间戳转日期
     * @param seconds String 时间戳
     * @param format String 日期格式
     * @return String
     */
    fun timeStamp2Date(seconds: String?, format: String?): String {
        // Null, empty or the literal "null" string returns an empty string instead of reaching
        // toLong.
        if (seconds == null || seconds.isEmpty() || seconds == "null") {
            return ""
        }
        val defaultPattern = "yyyy-MM-dd HH:mm:ss"
        // A null or empty format falls back to the pattern with seconds.
        val pattern: String? = if (TextUtils.isEmpty(format)) defaultPattern else format
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(Date(seconds.toLong()))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_detail
    }

    override fun initView() {

    }
}

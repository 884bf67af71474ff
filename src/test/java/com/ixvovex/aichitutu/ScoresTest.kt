/*
 * Checks the live-score list, the match detail page and the league tables against the data served
 * by RemoteStandIn. match() hosts LiveFragment, checks one row's score text and returns the detail
 * page that row opens.
 */
package com.ixvovex.aichitutu

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ixvovex.aichitutu.activity.LiveDetailActivity
import com.ixvovex.aichitutu.fragment.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScoresTest {

    @get:Rule
    val app = AppRule()

    private fun match(i: Int, score: String): LiveDetailActivity {
        val a = host(LiveFragment())
        app.waitList(a, 6)
        // waitList requires exactly six rows before row i is read.
        val item = a.list().item(i)
        assertEquals(score, item.findViewById<TextView>(R.id.tvScore).text)
        item.performClick()
        return a.next(LiveDetailActivity::class.java)
    }

    @Test
    fun liveMatchOpensDetail() {
        val d = match(0, "2 - 1")
        assertEquals(listOf("英格兰超级联赛", "曼城", "利物浦", "2", "1", "7", "4", "完"),
            listOf(R.id.tvEvent, R.id.tvHomeName, R.id.tvGuestName, R.id.tvHomeGoal, R.id.tvGuestGoal, R.id.tv1, R.id.tv2, R.id.tvTime).map { d.text(it) })
        // A finished match, marked 完, shows its time label in red.
        assertEquals(Color.RED, d.findViewById<TextView>(R.id.tvTime).currentTextColor)
        // Then leaves a fresh LiveFragment while its request is pending, which must not crash.
        app.leaveBeforeReply(LiveFragment())
    }

    @Test
    fun matchStateFollowsStatus() {
        // 状态 4 下半场（开赛 70 分钟）、3 中场、2 上半场（20 分钟）、1 未开始
        for ((i, s) in listOf("70'下" to "1 - 1", "中场休息" to "0 - 1", "20'上" to "1 - 0", "暂未开始" to "VS").withIndex()) {
            // Rows 1 to 4 in order; the last one shows VS and hides the goal counts.
            val d = match(i + 1, s.second)
            assertEquals(s.first, d.text(R.id.tvTime))
            assertEquals(if (i == 3) View.GONE else View.VISIBLE, d.findViewById<View>(R.id.tvHomeGoal).visibility)
        }
    }

    @Test
    fun fourLeagueTables() {
        val a = host(JiFenFragment())
        val tabs = a.tabs()
        assertEquals(listOf("英超", "西甲", "意甲", "德甲"), tabs.map { it.text.toString() })
        // 各联赛积分第一的球队
        for ((i, team) in listOf("曼城", "皇家马德里", "国际米兰", "拜仁慕尼黑").withIndex()) {
            tabs[i].performClick()
            app.waitFor(15000) { a.shows(team) }
            // isShown skips same-named views that are not on screen.
            val row = a.window.decorView.all<TextView>().first { it.text == team && it.isShown }.parent as View
            assertEquals("1", row.findViewById<TextView>(R.id.tvRank).text)
            // The English leader: 10 played, 8 won, 1 drawn, 1 lost, so 8×3+1 = 25 points.
            if (i == 0) assertEquals(listOf("10", "8/1/1", "25"), listOf(R.id.tvPlayed, R.id.tvResult, R.id.tvPoints).map { row.findViewById<TextView>(it).text.toString() })
        }
    }
}

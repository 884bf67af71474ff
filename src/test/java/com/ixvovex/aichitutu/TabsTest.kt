/*
 * Robolectric tests for the first four bottom tabs of MainActivity. Each test reaches a tab's
 * fragment through the tag "f" plus the tab index and clicks a row in its list. It then takes the
 * Intent the application recorded as started and builds the target activity from it to check what
 * that page shows. Expected titles and counts depend on the data the app receives during tests, so
 * they must change together with that data.
 */
package com.ixvovex.aichitutu

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvovex.aichitutu.activity.AdvanceListActivity
import com.ixvovex.aichitutu.activity.ClubDetailActivity
import com.ixvovex.aichitutu.activity.MainActivity
import com.ixvovex.aichitutu.activity.NewsDetailActivity
import com.ixvovex.aichitutu.activity.VideoDetailActivity
import com.ixvovex.model.base.BaseWebActivity
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.LoginActivity
import com.ixvovex.model.util.SPUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** 底部前四个标签：课程、进阶、俱乐部、资讯 */
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    @get:Rule
    val app = AppRule()

    /**
     * lazy builds MainActivity on first use and shares it for the rest of one test; JUnit creates
     * a new TabsTest instance for every test.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * !! throws if no fragment has the tag "f$tab" yet; requireView throws if that fragment has no
     * view.
     */
    private fun list(tab: Int): RecyclerView =
        main.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView().findViewById(R.id.mRecyclerView)

    /** 点击列表第 position 项，返回它打开的页面 */
    private fun open(recycler: RecyclerView, position: Int): Intent {
        recycler.item(position).findViewById<View>(R.id.clItem).performClick()
        // nextStartedActivity removes and returns the oldest recorded start, so each call uses up
        // one Intent. If the click started nothing it gives null, which fails against the non-null
        // return type.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun courseOpensItsVideoPage() {
        val intent = open(list(0), 1)
        val page = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        assertEquals("足球入门：脚内侧传球", page.findViewById<TextView>(R.id.tvTitle).text)
        assertTrue(page.findViewById<TextView>(R.id.tvDec).text.isNotEmpty())
    }

    @Test
    fun advanceTopicOpensItsListAndAnItemItsPage() {
        val intent = open(list(1), 1)
        // The topic row passes its own index as the "position" extra; the -1 default makes a
        // missing extra fail the check.
        assertEquals(1, intent.getIntExtra("position", -1))
        val topic = Robolectric.buildActivity(AdvanceListActivity::class.java, intent).setup().get()
        assertEquals("足球进阶", topic.title)
        val items = topic.findViewById<RecyclerView>(R.id.mRecyclerView)
        assertEquals(3, items.adapter!!.itemCount)
        val web = open(items, 0)
        assertEquals(BaseWebActivity::class.java.name, web.component!!.className)
        // Only checks that the web page can be created from that Intent without throwing.
        Robolectric.buildActivity(BaseWebActivity::class.java, web).setup()
    }

    @Test
    fun clubJoinNeedsLoginThenGoesToReview() {
        val intent = open(list(2), 0)
        val club = Robolectric.buildActivity(ClubDetailActivity::class.java, intent).setup().get()
        assertEquals("飞翔篮球俱乐部", club.findViewById<TextView>(R.id.tvName).text)
        club.findViewById<TextView>(R.id.tvJoin).performClick()
        // With no user id stored, tapping join opens LoginActivity instead of sending a join
        // request.
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        // Writing an id under the user-info key makes the second tap count as logged in.
        SPUtils.put(club, SPKeys.getUserInfoKey(club), 13800000000L)
        club.findViewById<TextView>(R.id.tvJoin).performClick()
        // The toast is checked only after app.advance(1500), so it is expected to come from
        // delayed work rather than from the click itself.
        app.advance(1500)
        assertEquals("加入申请正在审核，请耐心等待", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newsRefreshesLoadsMoreAndOpens() {
        val news = list(3)
        app.waitFor { news.adapter!!.itemCount == 10 }
        // 没有图片的资讯照常显示
        assertEquals("城市马拉松报名开启 名额有限先到先得", news.item(1).findViewById<TextView>(R.id.tvTitle).text)
        val refresh = main.supportFragmentManager.findFragmentByTag("f3")!!.requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        // autoLoadMore starts the footer load: the list must grow from 10 to 20, with page 2
        // appended, and RefreshState.None means the load has finished.
        refresh.autoLoadMore()
        app.waitFor { news.adapter!!.itemCount == 20 && refresh.state == RefreshState.None }
        // 下拉刷新回到第 1 页，替换而不是追加
        refresh.autoRefresh()
        app.waitFor { news.adapter!!.itemCount == 10 && refresh.state == RefreshState.None }
        // Opens row 0 after the refresh, which checks that page 1 is back at the top.
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, open(news, 0)).setup().get()
        assertEquals("全民健身日：各地开展线上线下健身活动", detail.findViewById<TextView>(R.id.tvTitle).text)
        assertTrue(detail.findViewById<TextView>(R.id.mHtmlTextView).text.isNotEmpty())
    }
}

/*
 * Exercises the shop screens against RemoteStandIn: the paged hot list, product detail with its
 * coupon link, sport and topic lists, sorting and search. open() taps a row and waits until the
 * detail page has fetched its coupon link, which the buy button depends on.
 */
package com.ixvovex.aichitutu

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.inputmethod.EditorInfo
import android.widget.*
import com.ixvovex.aichitutu.activity.*
import com.ixvovex.aichitutu.data.ShopBean
import com.ixvovex.aichitutu.fragment.*
import com.ixvovex.aichitutu.util.GsonUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopTest {

    @get:Rule
    val app = AppRule()

    private fun Activity.refresh(): SmartRefreshLayout = findViewById(R.id.mRefreshLayout)

    private fun Activity.first() = list().item(0).findViewById<TextView>(R.id.tvName).text

    /** 打开第 i 件商品，等领券链接 */
    private fun Activity.open(i: Int): ShopDetailActivity {
        list().item(i).performClick()
        return next(ShopDetailActivity::class.java).also { d -> app.waitFor(15000) { d.coupon_click_url.isNotEmpty() } }
    }

    private fun Activity.images() = findViewById<LinearLayout>(R.id.llDesc).childCount

    @Test
    fun hotListPagesAndItemOpensCoupon() {
        val a = host(HotFragment())
        // The first page holds 20 items; loading more adds 11, giving 31.
        app.waitList(a, 20)
        a.refresh().autoLoadMore()
        app.waitList(a, 31)
        val d = a.open(0)
        // Coupon price, original price and coupon value of the first product, which also has two
        // description images.
        assertEquals(listOf("券后价299.00", "天猫价369.00", "70元优惠券"), listOf(R.id.btnNow, R.id.tvOr, R.id.tvDJQ).map { d.text(it) })
        assertEquals(2, d.images())
        d.click(R.id.tvBuy)
        // Without the Taobao app installed, the coupon link opens in BaseWebActivity.
        assertEquals("BaseWebActivity" to "https://uland.taobao.com/coupon/edetail?itemId=640125830121", opened(d))
        app.leaveBeforeReply(HotFragment())
    }

    @Test
    fun sportListAndTaobaoCoupon() {
        val m = start(MoreSportActivity::class.java)
        m.click(R.id.cl1)
        val b = m.next(BannerShopActivity::class.java)
        app.waitList(b, 2)
        val d = b.open(1)
        // 没有详情图时显示小图
        assertEquals("淘宝价79.90", d.text(R.id.tvOr))
        assertEquals(2, d.images())
        shadowOf(m.packageManager).installPackage(PackageInfo().apply { packageName = "com.taobao.taobao" })
        d.click(R.id.tvBuy)
        assertEquals("taobao://uland.taobao.com/coupon/edetail?itemId=640125830102", shadowOf(d).nextStartedActivity.dataString)

        // 未知商品转链失败：没有领券链接，点击不打开任何页面
        val bean = GsonUtil.GsonToBean("""{"tao_id":"1","small_images":"a","shopIcon":""}""", ShopBean::class.java)
        val u = start(ShopDetailActivity::class.java, Intent(m, ShopDetailActivity::class.java).putExtra("data", bean))
        repeat(20) { app.advance(100); Thread.sleep(50) }
        u.click(R.id.tvBuy)
        assertNull(shadowOf(u).nextStartedActivity)
    }

    @Test
    fun categoriesAndTopics() {
        val c = host(CategoryFragment())
        // 15 category tabs; tab 12 switches to the skipping-rope products.
        assertEquals(15, c.tabs().size)
        app.waitFor(15000) { c.shows("运动手表 GPS") }
        c.tabs()[12].performClick()
        app.waitFor(15000) { c.shows("计数钢丝跳绳") }

        val s = host(SpecialFragment())
        app.waitList(s, 5)
        s.list().item(0).performClick()
        val l = s.next(ShopListActivity::class.java)
        // The topic title is shown before the topic's five items arrive.
        assertTrue(l.shows("夏日跑步装备清单"))
        app.waitList(l, 5)
        app.leaveBeforeReply(SpecialFragment())
    }

    @Test
    fun listSortsByNewPriceAndSales() {
        val a = start(ShopListActivity2::class.java, Intent(RuntimeEnvironment.getApplication(), ShopListActivity2::class.java).putExtra("title", ""))
        app.waitList(a, 12)
        // 价格、销量再点一次换方向
        for ((id, name) in listOf(R.id.clPrice to "儿童篮球", R.id.clPrice to "碳纤维", R.id.clNum to "沙滩排球", R.id.clNum to "三星乒乓球", R.id.tvNew to "全碳素")) {
            a.click(id)
            app.waitFor(15000) { a.refresh().state == RefreshState.None && a.first().startsWith(name) }
        }
    }

    @Test
    fun searchIgnoresEmptyQueryEncodesWordsAndKeepsPage() {
        val a = start(SearchShopActivity::class.java)
        val edit = a.findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText
        // An empty box sends no request; two seconds later the list is still empty.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        repeat(20) { app.advance(100); Thread.sleep(50) }
        assertEquals(0, a.list().adapter!!.itemCount)
        edit.setText("跳绳")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        app.waitList(a, 2)
        // 搜索词里的 + 照原样搜
        edit.setText("T恤+长裤")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The literal query matches exactly one product.
        app.waitList(a, 1)
        // 加载更多连不上：加载结束，页码不前进
        System.setProperty("https.proxyPort", "1")
        a.refresh().autoLoadMore()
        // Loading has already started when checked right after autoLoadMore.
        assertNotEquals(RefreshState.None, a.refresh().state)
        app.waitFor { a.refresh().state == RefreshState.None }
        assertEquals(1, a.page)
    }
}

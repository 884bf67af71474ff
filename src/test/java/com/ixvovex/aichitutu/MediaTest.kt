/*
 * Robolectric tests for the photo gallery, discover tabs, coach and venue details, the video
 * player and the banner. Fragments are hosted with host() and lists are awaited with waitList.
 * Started intents are read back through opened() or next(). Network content comes from
 * RemoteStandIn, which AppRule starts, and the expected titles and addresses match what it serves.
 */
package com.ixvovex.aichitutu

import android.Manifest.permission.CALL_PHONE
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.*
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.*
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ixvovex.aichitutu.activity.*
import com.ixvovex.aichitutu.data.*
import com.ixvovex.aichitutu.fragment.*
import com.ixvovex.aichitutu.view.*
import com.ixvovex.aichitutu.viewbinder.BannerViewBinder
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.LoginActivity
import com.ixvovex.model.util.SPUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import me.drakeet.multitype.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MediaTest {

    @get:Rule
    val app = AppRule()

    private val ctx get() = RuntimeEnvironment.getApplication()

    /** 呼叫的号码，或申请的权限 */
    private fun call(a: Activity, button: Int): Any? {
        // Clicks the button, then returns the tel: data if an ACTION_CALL intent was started.
        // Otherwise it returns the permissions of the last request, for example listOf(CALL_PHONE)
        // before the grant.
        a.click(button)
        return shadowOf(a).nextStartedActivity.takeIf { it.action == Intent.ACTION_CALL }?.dataString
            ?: shadowOf(a).lastRequestedPermission.requestedPermissions.toList()
    }

    @Test
    fun photosFromDatabaseOpenPreview() {
        val a = host(PhotoFragment())
        // Five photo records are listed; the first one's three addresses reach PreviewActivity as
        // its URL list.
        app.waitList(a, 5)
        a.list().item(0).performClick()
        assertEquals("PreviewActivity" to (1..3).map { "http://images.example/photo$it.jpg" }, opened(a))
    }

    @Test
    fun discoverTabsShowTheirLists() {
        val titles = listOf("中考体育考试", "户外运动有助于", "新手健身一周", "运动后如何科学补水")
        val a = host(DiscoverFragment())
        assertEquals(listOf("考试", "视力", "健身", "健康"), a.tabs().map { it.text.toString() })
        // shows matches by prefix, so each tab is recognised by the start of its first title.
        app.waitFor(15000) { a.shows(titles[0]) }
        for (i in 1..3) {
            a.tabs()[i].performClick()
            app.waitFor(15000) { a.shows(titles[i]) }
        }
        (a.window.decorView.all<TextView>().first { it.text == titles[3] }.parent as View).performClick()
        assertEquals("BaseWebActivity" to "http://pages.example/health1.html", opened(a))
    }

    @Test
    fun coachCallNeedsLoginAndPermission() {
        val a = host(TeacherFragment())
        app.waitList(a, 4)
        a.list().item(0).performClick()
        val d = a.next(TeacherDetailActivity::class.java)
        // Name, sport, second sport and teaching years of the first coach.
        assertEquals(listOf("王建国", "篮球", "体能", "8年"), listOf(R.id.tvName, R.id.tvSport, R.id.tvSport2, R.id.tvOld).map { d.text(it) })
        // Not logged in yet, so joining opens LoginActivity instead of calling.
        d.click(R.id.tvJoin)
        assertEquals(LoginActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component?.className)
        // A stored user id counts as logged in. Without CALL_PHONE granted, the first tap only
        // requests the permission.
        SPUtils.put(ctx, SPKeys.getUserInfoKey(ctx), 1L)
        assertEquals(listOf(CALL_PHONE), call(d, R.id.tvJoin))
        shadowOf(ctx).grantPermissions(CALL_PHONE)
        assertEquals("tel:13800000001", call(d, R.id.tvJoin))
    }

    /**
     * ServeData's last argument is the description. Plain text is shown as-is, while URLs
     * separated by the full-width comma become one image view each.
     */
    private fun serve(desc: String) = start(ServeDetailActivity::class.java, Intent(ctx, ServeDetailActivity::class.java)
        .putExtra("data", ServeData("1", "", "场地", "飞羽", "场馆", "139", "80元", "木地板", desc)))

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun serveDetailsCallAndReport() {
        // 文字说明
        val t = serve("可租借球拍")
        assertEquals(listOf("场地", "80元", "手机：139", "可租借球拍"), listOf(R.id.tvTitle, R.id.tvPrice, R.id.tvPhone, R.id.tvDesc2).map { t.text(it) })
        assertEquals(listOf(CALL_PHONE), call(t, R.id.btnCall))
        // 图片说明
        val a = serve("http://images.example/d1.jpg，http://images.example/d2.jpg")
        val desc = a.findViewById<LinearLayout>(R.id.llDesc).all<SubsamplingScaleImageView>()
        assertEquals(2, desc.size)
        // Native graphics mode lets the images decode with real sizes; waits until both report a
        // source width.
        app.waitFor(15000) { desc.all { it.hasImage() && it.sWidth > 0 } }
        // When the description is images, the text description view is hidden.
        assertFalse(a.findViewById<View>(R.id.tvDesc2).isShown)
        shadowOf(ctx).grantPermissions(CALL_PHONE)
        assertEquals("tel:139", call(a, R.id.btnCall))
        // 举报
        a.findViewById<CommonTitleBar>(R.id.titleBar).rightImageButton.performClick()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        app.waitFor(15000) { sheet.all<TextView>().any { it.text == "广告" } }
        // Walks up from the 广告 label to the first ancestor with a click listener and taps it.
        generateSequence<View>(sheet.all<TextView>().first { it.text == "广告" }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.window!!.decorView.all<TextView>().any { it.text == "举报成功" })
        // The success tip closes itself within one second of looper time.
        app.advance(1000)
        assertFalse(tip.isShowing)
    }

    @Test
    fun videoPageAndFullScreenBack() {
        // The first entry of list 0 supplies the title and video for the detail page.
        val video = DataManager.getVideo2List(ctx, "0")[0]
        val a = start(Video2DetailActivity::class.java, Intent(ctx, Video2DetailActivity::class.java).putExtra("data", video))
        assertEquals(video.title, a.text(R.id.tvTitle))
        val player = a.findViewById<SampleCoverVideo>(R.id.mSampleCoverVideo)
        player.fullscreenButton.performClick()
        assertTrue(player.isIfCurrentIsFullscreen())
        // Back while fullscreen only leaves fullscreen; the page stays open.
        a.onBackPressed()
        assertFalse(player.isIfCurrentIsFullscreen())
        assertFalse(a.isFinishing)
    }

    @Test
    fun bannerOpensPageAndGalleriesOpenPreview() {
        val a = start(FragmentActivity::class.java)
        val list = RecyclerView(a)
        list.layoutManager = LinearLayoutManager(a)
        // A one-item MultiTypeAdapter hosts the banner row outside any real screen.
        list.adapter = MultiTypeAdapter(Items().apply { add(BannerItem()) }).apply { register(BannerItem::class.java, BannerViewBinder()) }
        a.setContentView(list)
        app.waitFor(15000) { list.childCount > 0 }
        list.item(0).findViewById<View>(R.id.ivBanner).performClick()
        assertEquals("BaseWebActivity", opened(a).first)
        // Each gallery picture opens the preview with its own URL count: 16, 10 and 17.
        for ((id, n) in listOf(R.id.iv1 to 16, R.id.iv2 to 10, R.id.iv3 to 17)) {
            list.item(0).findViewById<View>(id).performClick()
            assertEquals(n, (opened(a).second as List<*>).size)
        }
    }
}

/*
 * Robolectric tests for feedback, cache clearing, the update check, About and the agreement pages.
 * They reach these from the Mine tab or SettingActivity, using the helpers from AccountTest.
 * cache() puts a 3 MB file where Glide keeps its disk cache, so the cache size rows have a known
 * value before clearing. Progress and result dialogs are found by their exact text. tip checks
 * that a result dialog is gone once 800 ms have passed.
 */
package com.ixvovex.model

import android.content.ClipboardManager
import android.webkit.WebView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import com.ixvovex.aichitutu.AppRule
import com.ixvovex.aichitutu.click
import com.ixvovex.aichitutu.activity.MainActivity
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.user.activity.*
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val app = AppRule()

    // Glide 单例留着上一个测试的缓存目录
    @Before
    fun resetGlide() = Glide.tearDown()

    // Glide 的磁盘缓存目录里放 3 MB
    private fun cache() = File(File(ctx.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).apply { mkdirs() }, "x").apply { writeBytes(ByteArray(3 shl 20)) }

    /**
     * Requires a dialog showing that text, then requires the latest dialog to be closed after 800
     * ms.
     */
    private fun tip(word: String) {
        assertNotNull(find(dialog(), word))
        app.advance(800)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun feedbackThankedAndCleared() {
        mine(app).click(R.id.tvFeedback)
        val f = next(FeedbackActivity::class.java)
        f.type(R.id.edtDesc, "视频打不开")
        f.type(R.id.edtContact, "13912345678")
        f.click(R.id.btnSubmit)
        // A progress dialog shows while submitting. After 1500 ms the thank-you tip follows and
        // both fields are emptied.
        assertNotNull(find(dialog(), "提交中~"))
        app.advance(1500)
        tip("我们已经收到您的宝贵建议")
        assertEquals("", f.txt(R.id.edtDesc))
        assertEquals("", f.txt(R.id.edtContact))
        // 提交后马上离开：不再弹出提示
        val g = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        g.get().type(R.id.edtDesc, "视频打不开")
        g.get().type(R.id.edtContact, "13912345678")
        g.get().click(R.id.btnSubmit)
        g.pause().stop().destroy()
        app.advance(2300)
        // dialog() sees whichever dialog was created last, so this checks that no new thank-you
        // dialog appeared.
        assertNull(find(dialog(), "我们已经收到您的宝贵建议"))
    }

    @Test
    fun feedbackRefusesEmptyFields() {
        val f = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        f.type(R.id.edtDesc, "  ")
        f.type(R.id.edtContact, "13912345678")
        f.click(R.id.btnSubmit)
        // Whitespace-only fields count as empty. A refused submit opens no dialog at all and keeps
        // the typed text.
        assertEquals("请填写问题描述~", toast())
        f.type(R.id.edtDesc, "视频打不开")
        f.type(R.id.edtContact, " ")
        f.click(R.id.btnSubmit)
        assertEquals("请填写您的联系方式~", toast())
        app.advance(2300)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("视频打不开", f.txt(R.id.edtDesc))
    }

    @Test
    fun clearCacheFromMine() {
        val file = cache()
        val m = mine(app)
        val row = m.findViewById<SuperTextView>(R.id.tvClear)
        assertEquals("3.0MB", row.rightString)
        row.performClick()
        assertNotNull(find(dialog(), "正在加载"))
        app.waitFor { find(dialog(), "清理成功") != null }
        assertFalse(file.exists())
        // After clearing, only a plain byte count ending in B passes, such as 0.0B, not KB or MB.
        assertTrue(row.rightString, row.rightString.matches(Regex("[0-9.]+B")))
        tip("清理成功")
    }

    @Test
    fun aboutUs() {
        mine(app).click(R.id.tvAbout)
        val a = next(AboutUsActivity::class.java)
        assertNotNull(find(a.window.decorView, "爱吃兔兔"))
        assertEquals("版本号：1.0", a.txt(R.id.tvVersion))
        assertTrue(a.txt(R.id.tvCopyright).startsWith("爱吃兔兔 版权所有"))
        a.click(R.id.tvEmail)
        assertEquals("service@aichitutu.com", ctx.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("复制到粘贴板", toast())
        a.click(R.id.tvUser)
        opened(USER)
        a.click(R.id.tvPrivacy)
        opened(PRIVACY)
    }

    @Test
    fun agreementsFromMineShowTitleAndPage() {
        val m = mine(app)
        // Each Mine row must open PrivacyWebActivity with its title and load its page: the user
        // agreement from assets, the privacy policy from a web address.
        for ((row, title, url) in listOf(Triple(R.id.tvYhxy, "用户协议", USER), Triple(R.id.tvYszz, "隐私政策", "https://docs.example/policy/privacy.html"))) {
            m.click(row)
            val p = next(PrivacyWebActivity::class.java)
            assertEquals(title, p.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text.toString())
            // lastLoadedUrl is the address the shadow WebView recorded from loadUrl; nothing is
            // fetched.
            assertEquals(url, shadowOf(p.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
        }
    }

    @Test
    fun agreementsFromConsentLoginRegister() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // No consent is stored in this test, so MainActivity shows the consent dialog, whose text
        // holds the two agreement links.
        val consent = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvPrivacyContent)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get().findViewById<TextView>(R.id.tvPolicy)
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get().findViewById<TextView>(R.id.tvPolicy)
        for (tv in listOf(consent, login, reg)) {
            // Destructuring takes the first two spans in text order and throws if the text has
            // fewer than two.
            val (user, privacy) = links(tv)
            user.onClick(tv)
            opened(USER)
            privacy.onClick(tv)
            opened(PRIVACY)
        }
    }

    @Test
    fun checkForUpdates() {
        mine(app).click(R.id.tvUpdate)
        assertNotNull(find(dialog(), "正在加载"))
        app.advance(1500)
        tip("已是最新版本")
    }

    @Test
    fun settingsScreen() {
        val file = cache()
        val s = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // SettingActivity shows the same 3.0MB, and its rows reach feedback, both agreements,
        // clearing and the update check.
        assertEquals("3.0MB", s.txt(R.id.tvCache))
        s.click(R.id.clFeedback)
        started(FeedbackActivity::class.java)
        s.click(R.id.clXy)
        opened(USER)
        s.click(R.id.clYs)
        opened(PRIVACY)
        s.click(R.id.clClear)
        app.waitFor { find(dialog(), "清理成功") != null }
        assertFalse(file.exists())
        assertTrue(s.txt(R.id.tvCache).matches(Regex("[0-9.]+B")))
        tip("清理成功")
        s.click(R.id.clUpdate)
        // find matches the whole text, so here the loading text must be 正在加载~, while from the Mine
        // tab it is 正在加载.
        assertNotNull(find(dialog(), "正在加载~"))
        app.advance(1500)
        tip("已是最新版本")
    }
}

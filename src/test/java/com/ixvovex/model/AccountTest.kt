/*
 * Robolectric tests of the account flow: login, registration, the user info screen and the header
 * of the Mine tab. The top-level helpers are also used by SettingsTest. They read the user table
 * through the greenDAO session and the login id from SPUtils, take started Intents in order, find
 * views by their exact text, and open the Mine tab with an optional stored user. Each test types
 * into real activities, clicks, and moves time on through AppRule. It then checks toasts, the
 * stored row, the login id, and that the still-open Mine fragment shows the change.
 */
package com.ixvovex.model

import android.app.Activity
import android.content.Intent
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.*
import android.widget.*
import com.crush.greendao.UserDataDao
import com.ixvovex.aichitutu.AppRule
import com.ixvovex.aichitutu.all
import com.ixvovex.aichitutu.click
import com.ixvovex.aichitutu.tree
import com.ixvovex.aichitutu.activity.MainActivity
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.fragment.MineFragment
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.*
import com.ixvovex.model.util.SPUtils
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.UCrop
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

val ctx get() = RuntimeEnvironment.getApplication()
val dao get() = ThirdLibManager.greenDaoSession.userDataDao
/**
 * detachAll empties the DAO's identity scope first, so the query reads the row as it is stored now
 * rather than an entity cached in memory; it gives null when no row has that id.
 */
fun user(id: Long): UserData? = dao.apply { detachAll() }.queryBuilder().where(UserDataDao.Properties.Id.eq(id)).unique()
/**
 * The login state is the Long stored under the user-info key, and these tests treat 0 as logged
 * out.
 */
fun loginId() = SPUtils.getLong(ctx, SPKeys.getUserInfoKey(ctx))
fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
fun View.txt(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.txt(id: Int) = window.decorView.txt(id)
fun View.click(id: Int) = findViewById<View>(id).performClick()
fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
/**
 * Takes the oldest recorded started Intent and fails unless it targets class c; it throws if
 * nothing was started.
 */
fun started(c: Class<*>): Intent = shadowOf(ctx).nextStartedActivity.also { assertEquals(c.name, it.component?.className) }
/**
 * Runs the just-started activity through setup() with the Intent that started it.
 */
fun <T : Activity> next(c: Class<T>): T = Robolectric.buildActivity(c, started(c)).setup().get()
/**
 * Matches the whole text of any TextView in the tree, buttons included, and gives null if none
 * matches.
 */
fun find(v: View, s: String) = v.tree().firstOrNull { it is TextView && it.text.toString() == s }
/**
 * Walks up from the matched label to the first ancestor with a click listener and clicks it, for
 * rows whose label is not clickable itself. It throws if the text is missing or if the walk
 * reaches a parent that is not a View.
 */
fun tap(v: View, s: String) { var t = find(v, s)!!; while (!t.hasOnClickListeners()) t = t.parent as View; t.performClick() }
/**
 * Gives the decor view of the dialog created last and throws if no dialog was ever created.
 */
fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView
const val USER = "file:///android_asset/user_agreement.html"
const val PRIVACY = "file:///android_asset/privacy_policy.html"
/**
 * Agreement pages are recognised by the "url" extra of the Intent that starts PrivacyWebActivity.
 */
fun opened(url: String) = assertEquals(url, started(PrivacyWebActivity::class.java).getStringExtra("url"))
/**
 * Clickable spans are sorted by their start, so the first is the earlier link in the text; callers
 * expect the user agreement before the privacy policy.
 */
fun links(tv: TextView) = (tv.text as Spanned).run { getSpans(0, length, ClickableSpan::class.java).sortedBy { getSpanStart(it) } }

// 启动 MainActivity（已同意隐私协议），点“我的”，返回 MineFragment 的视图
fun mine(app: AppRule, user: UserData? = null): View {
    SPUtils.put(ctx, SPKeys.getPrivacyKey(ctx), true)
    // The row is inserted before MainActivity is built. The id must be non-null or !! throws, and
    // inserting an id that is already in the table fails.
    user?.let { dao.insert(it); SPUtils.put(ctx, SPKeys.getUserInfoKey(ctx), it.id!!) }
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    tap(main.window.decorView, "我的")
    // Waits until MineFragment has a view, because the tab tap may create it later; first below
    // throws if there is none.
    app.waitFor { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
    return main.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {

    @get:Rule
    val app = AppRule()

    private val phone = 13912345678L

    /**
     * Writes a 20×20 solid red PNG into filesDir and returns its path, used both as a stored
     * avatar and as the crop result.
     */
    private fun red(): String = File(ctx.filesDir, "red.png").apply {
        outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    /**
     * Reads the centre pixel, (10,10) for the 20×20 file; any drawable that is not a
     * BitmapDrawable, or none, gives false.
     */
    private fun isRed(iv: ImageView) = (iv.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) } == Color.RED

    /**
     * Opens the row's edit dialog, sets its first EditText and confirms with the button labelled
     * 确定.
     */
    private fun edit(a: Activity, row: Int, text: String) {
        a.click(row)
        dialog().all<EditText>().first().setText(text)
        tap(dialog(), "确定")
    }

    @Test
    fun mineHeaderShowsLoginOrUser() {
        var m = mine(app)
        assertEquals("登录/注册", m.txt(R.id.tvName))
        assertEquals("", m.txt(R.id.tvSign))
        m.click(R.id.clHeader)
        started(LoginActivity::class.java)

        // The last UserData argument is the signature, as the asserts show; when it is empty the
        // header shows 暂无签名. The avatar path may load later, hence waitFor.
        m = mine(app, UserData(phone, "123456", "小明", red(), 0, ""))
        assertEquals("小明", m.txt(R.id.tvName))
        assertEquals("暂无签名", m.txt(R.id.tvSign))
        app.waitFor { isRed(m.findViewById(R.id.ivAvatar)) }
        m.click(R.id.clHeader)
        started(UserInfoActivity::class.java)
    }

    @Test
    fun loginSavesUserAndUpdatesMine() {
        val m = mine(app)
        m.click(R.id.clHeader)
        val login = next(LoginActivity::class.java)
        login.type(R.id.edtPhone, "$phone")
        login.type(R.id.edtPassword, "abc")
        login.click(R.id.tvPolicy)
        // tvPolicy toggles the agreement, so a single click ticks it.
        login.click(R.id.btnLogin)
        app.advance(1500)
        assertEquals("登录成功", toast())
        assertTrue(login.isFinishing)
        assertEquals(phone, loginId())
        // No account existed for this phone, so logging in stores a new row with the typed
        // password.
        assertEquals("abc", user(phone)!!.password)
        app.waitFor { m.txt(R.id.tvName) == "$phone" }
    }

    @Test
    fun loginRefusesBadInput() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fun attempt(phone: String, pw: String, msg: String) {
            login.type(R.id.edtPhone, phone)
            login.type(R.id.edtPassword, pw)
            login.click(R.id.btnLogin)
            assertEquals(msg, toast())
        }
        // Each attempt sees only the first failing check, in this order: a 10-digit phone, an
        // empty password, the agreement not ticked.
        attempt("1391234567", "abc", "请输入正确的手机号码！")
        attempt("$phone", "", "密码不可以为空！")
        attempt("$phone", "abc", "请同意并勾选“用户服务协议”！")
        login.click(R.id.tvPolicy)
        login.click(R.id.tvPolicy) // 再点一次取消勾选
        attempt("$phone", "abc", "请同意并勾选“用户服务协议”！")
        // Even 3000 ms after the refused attempts the page stays open and no login id is stored.
        app.advance(3000)
        assertFalse(login.isFinishing)
        assertEquals(0L, loginId())
    }

    @Test
    fun registerGetsCodeAndFillsLoginPhone() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.btnRegister)
        val reg = next(RegisterActivity::class.java)
        reg.type(R.id.edtPhone, "$phone")
        reg.click(R.id.btnGetCode)
        app.advance(1500)
        assertEquals("验证获取成功！", toast())
        // Getting a code fills edtCode with six digits. The button is a Chronometer that shows
        // (60) right after, and after 61000 ms its plain label is back and it is enabled again.
        assertTrue(reg.txt(R.id.edtCode).matches(Regex("\\d{6}")))
        val code = reg.findViewById<Chronometer>(R.id.btnGetCode)
        assertFalse(code.isEnabled)
        assertEquals("(60)重新获取", code.text.toString())
        app.advance(61000)
        assertEquals("重新获取", code.text.toString())
        assertTrue(code.isEnabled)

        reg.type(R.id.edtName, "小明")
        reg.type(R.id.edtPassword, "123456")
        reg.type(R.id.edtPassword2, "123456")
        reg.click(R.id.tvPolicy)
        reg.click(R.id.btnRegister)
        app.advance(1500)
        assertEquals("注册成功！", toast())
        assertTrue(reg.isFinishing)
        assertEquals("小明", user(phone)!!.userName)
        // The phone is expected to be written back into the LoginActivity built earlier, which is
        // still alive.
        app.waitFor { login.txt(R.id.edtPhone) == "$phone" }
    }

    @Test
    fun registerRefusals() {
        Robolectric.buildActivity(LoginActivity::class.java).setup() // 登录页写入测试账号 13800000000
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // Phone format is refused at once, without advancing time; the already-registered check
        // answers only after 1500 ms. A refused request leaves edtCode empty and the button
        // enabled.
        reg.type(R.id.edtPhone, "1380000000")
        reg.click(R.id.btnGetCode)
        assertEquals("请输入正确的手机号！", toast())
        reg.type(R.id.edtPhone, "13800000000")
        reg.click(R.id.btnGetCode)
        app.advance(1500)
        assertEquals("该手机号已注册！", toast())
        assertEquals("", reg.txt(R.id.edtCode))
        assertTrue(reg.findViewById<View>(R.id.btnGetCode).isEnabled)

        // Each attempt breaks one field of an otherwise valid set. Passwords of 5 characters are
        // refused and 6 accepted, and both entries must match.
        fun attempt(phone: String, name: String, pw: String, pw2: String, msg: String) {
            reg.type(R.id.edtPhone, phone)
            reg.type(R.id.edtName, name)
            reg.type(R.id.edtPassword, pw)
            reg.type(R.id.edtPassword2, pw2)
            reg.click(R.id.btnRegister)
            app.advance(1500)
            assertEquals(msg, toast())
        }
        attempt("1391234567", "小明", "123456", "123456", "请输入正确的手机号！")
        attempt("$phone", "", "123456", "123456", "用户名不可以为空！")
        attempt("$phone", "小明", "", "", "密码不可以为空！")
        attempt("$phone", "小明", "12345", "12345", "请输入大于六位数的密码！")
        attempt("$phone", "小明", "123456", "123457", "2次密码输入不正确")
        attempt("$phone", "小明", "123456", "123456", "请同意并勾选“用户服务协议”！")
        reg.click(R.id.tvPolicy)
        // With the agreement ticked, the account LoginActivity wrote still counts as a duplicate:
        // its row keeps the name from R.string.test_username, and the new phone gets no row.
        attempt("13800000000", "小明", "123456", "123456", "该手机号已注册！")
        assertFalse(reg.isFinishing)
        assertEquals(ctx.getString(R.string.test_username), user(13800000000L)!!.userName)
        assertNull(user(phone))
    }

    @Test
    fun userInfoEditsAndMineFollows() {
        val m = mine(app, UserData(phone, "123456", "小明", "", 0, ""))
        m.click(R.id.clHeader)
        val info = next(UserInfoActivity::class.java)
        assertEquals("小明", info.txt(R.id.tvUsername))

        // Each edit must update the screen, the stored row and, through waitFor, the Mine header.
        edit(info, R.id.rlUserName, "大明")
        assertEquals("大明", info.txt(R.id.tvUsername))
        assertEquals("大明", user(phone)!!.userName)
        app.waitFor { m.txt(R.id.tvName) == "大明" }

        edit(info, R.id.rlSign, "天天向上")
        assertEquals("天天向上", info.txt(R.id.tvSign))
        assertEquals("天天向上", user(phone)!!.signature)
        app.waitFor { m.txt(R.id.tvSign) == "天天向上" }

        info.click(R.id.rlGender)
        (find(dialog(), "女")!!.parent as View).performClick() // QMUI 的选项行在 performClick 里回调
        assertEquals("女", info.txt(R.id.tvGender))
        // Choosing 女 stores sex 2.
        assertEquals(2, user(phone)!!.sex)

        // 头像：PictureSelector 的页面把裁剪结果交给 forResult 的监听
        info.click(R.id.rlUserAvatar)
        val selector = next(PictureSelectorActivity::class.java)
        val path = red()
        val result = Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(File(path)))
            .putParcelableArrayListExtra("selectList", arrayListOf(LocalMedia().apply { this.path = path; mimeType = "image/png" }))
        // onActivityResult is not public, so it is called by reflection with the crop request
        // code. EXTRA_OUTPUT_URI carries the cropped file and "selectList" the picked media.
        PictureSelectorActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(selector, UCrop.REQUEST_CROP, Activity.RESULT_OK, result)
        // The stored portrait becomes the plain file path, and then both avatar views must show
        // the red image.
        app.waitFor { user(phone)!!.portrait == path }
        app.waitFor { isRed(info.findViewById(R.id.ivAvatar)) && isRed(m.findViewById(R.id.ivAvatar)) }

        // btnQuit only logs out: the login id goes to 0 but the row stays.
        info.click(R.id.btnQuit)
        app.advance(1500)
        assertTrue(info.isFinishing)
        assertEquals(0L, loginId())
        assertNotNull(user(phone))
        app.waitFor { m.txt(R.id.tvName) == "登录/注册" }
    }

    @Test
    fun userInfoRefusesEmptyAndDeletesAccount() {
        val m = mine(app, UserData(phone, "123456", "小明", "", 0, "加油"))
        m.click(R.id.clHeader)
        val info = next(UserInfoActivity::class.java)
        assertEquals("加油", info.txt(R.id.tvSign))
        // An empty name or signature is refused with a toast, and the stored values stay as they
        // were.
        edit(info, R.id.rlUserName, "")
        assertEquals("请填入昵称", toast())
        edit(info, R.id.rlSign, "")
        assertEquals("请填入签名", toast())
        assertEquals("小明", user(phone)!!.userName)
        assertEquals("加油", user(phone)!!.signature)

        // In the confirm dialog, 取消 keeps the account; 注销 deletes the row, clears the login id and
        // closes the page.
        info.click(R.id.btnLoginOut)
        tap(dialog(), "取消")
        app.advance(1500)
        assertNotNull(user(phone))
        info.click(R.id.btnLoginOut)
        tap(dialog(), "注销")
        app.advance(1500)
        assertEquals("账号注销成功", toast())
        assertTrue(info.isFinishing)
        assertNull(user(phone))
        assertEquals(0L, loginId())
        app.waitFor { m.txt(R.id.tvName) == "登录/注册" }

        // 保存的 id 已没有账号：转去登录并清掉登录状态
        SPUtils.put(ctx, SPKeys.getUserInfoKey(ctx), phone)
        // A stored id with no matching row sends UserInfoActivity to LoginActivity and resets the
        // id to 0.
        Robolectric.buildActivity(UserInfoActivity::class.java).setup()
        started(LoginActivity::class.java)
        assertEquals(0L, loginId())
    }
}

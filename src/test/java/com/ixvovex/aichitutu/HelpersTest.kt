/*
 * Robolectric checks of small helpers: calendar text, the organisation list, the Glide download
 * task, the clear-icon edit text, SharedPreferences helpers and screen conversions. Each test
 * calls the code directly and uses AppRule to wait for background or layout work.
 */
package com.ixvovex.aichitutu

import android.view.*
import androidx.fragment.app.FragmentActivity
import com.ixvovex.aichitutu.data.getJiGouDataList
import com.ixvovex.aichitutu.util.CalendarUtil
import com.ixvovex.model.util.*
import com.ixvovex.model.util.image.*
import com.ixvovex.model.view.CustomClearEditText
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @get:Rule
    val app = AppRule()

    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test
    fun calendarUtilAndJiGouList() {
        // 20210620 falls on a Sunday.
        assertEquals("星期日", CalendarUtil.getWeek(20210620))
        // The organisation list must hold 19 distinct ids.
        assertEquals(19, getJiGouDataList().map { it.id }.toSet().size)
        // Formats the instant ms before now with the given pattern, so every input is relative to
        // the test's own clock.
        fun ago(ms: Long, format: String) = SimpleDateFormat(format).format(Date(System.currentTimeMillis() - ms))
        // Three hours and one minute ago must read as 3小时前.
        assertEquals("3小时前", CalendarUtil.getTimeSpan(ago(3 * 3600_000L + 60_000, "yyyy-MM-dd HH:mm:ss")))
        // Yesterday's date at noon must read as 昨天.
        assertEquals("昨天", CalendarUtil.getTimeSpan2(ago(86400_000L, "yyyy-MM-dd") + " 12:00"))
        // 不是时间的字符串原样返回
        assertEquals("明天", CalendarUtil.getTime("明天"))
    }

    @Test
    fun glideDownloadImageTask() {
        val png = File(ctx.cacheDir, "a.png")
        // These bytes are not a real PNG; the assertion below expects them back unchanged.
        png.writeBytes(byteArrayOf(1, 2, 3))
        var file: File? = null
        var failed = false
        val listener = object : FileListener {
            override fun onSuccess(f: File?) { file = f }
            override fun onFile() { failed = true }
        }
        GlideDownloadImageTask(ctx, listener).execute(png.path)
        // The listener is called off the test thread, so waitFor polls the captured variable.
        app.waitFor(15000) { file != null }
        assertArrayEquals(png.readBytes(), file!!.readBytes())
        // An unreachable address must end in onFile rather than onSuccess.
        GlideDownloadImageTask(ctx, listener).execute("http://images.example/none")
        app.waitFor(15000) { failed }
    }

    @Test
    fun clearEditTextShowsIconAndClears() {
        val a = start(FragmentActivity::class.java)
        val edit = CustomClearEditText(a)
        a.setContentView(edit)
        edit.requestFocus()
        edit.setText("abc")
        // Width is only known after layout, and the icon position below depends on it.
        app.waitFor(15000) { edit.width > 0 }
        // 点在文字上不清除，点清除图标清空并隐藏图标
        fun up(x: Int) = edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x.toFloat(), edit.height / 2f, 0))
        up(10)
        assertEquals("abc", edit.text.toString())
        // Taps the horizontal centre of the right compound drawable; for example, width 300,
        // padding 10 and icon 40 gives x = 270.
        up(edit.width - edit.paddingRight - edit.compoundDrawables[2].bounds.width() / 2)
        assertEquals("", edit.text.toString())
        assertNull(edit.compoundDrawables[2])
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun spUtilsAndScreenUtil() {
        SPUtils.put(ctx, "l", 5L)
        SPUtils.put(ctx, "d", 1.5)
        assertEquals(5L, SPUtils.getLong(ctx, "l"))
        // 其他类型存为文字
        assertEquals("1.5", SPUtils.getString(ctx, "d"))

        // xxhdpi means density 3, so 360dp is 1080px and 10dp is 30px.
        assertEquals(1080, ScreenUtil.getScreenWidth(ctx))
        assertEquals(30, ScreenUtil.dp2px(ctx, 10f))
        val v = View(ctx).apply { layoutParams = ViewGroup.LayoutParams(1, 1) }
        ScreenUtil.setViewHeight(v, 50)
        assertEquals(50, v.layoutParams.height)
    }
}

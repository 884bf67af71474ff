/*
 * Boots MainActivity in Robolectric at a fixed 360×640dp xxhdpi screen with native graphics, then
 * saves one screenshot per bottom tab. If a consent dialog is showing, the test accepts it first.
 * It then clicks each tab title in order, lets background work finish through the rule's advance
 * calls, and draws the whole window into a PNG.
 */
package com.ixvovex.aichitutu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import com.ixvovex.aichitutu.activity.MainActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * README 的启动命令：像 Android 一样创建 MyApplication 和 MainActivity（远程服务由替身回答），
 * 同意隐私协议后依次点开五个底部标签，每页截图存到 target/screenshots
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {

    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The ?. chain makes this do nothing when no dialog was shown or the dialog has no
        // btnAgreed button.
        ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btnAgreed)?.performClick()
        val tabs = activity.window.decorView.all<CommonPagerTitleView>()
        val dir = File("target/screenshots").apply { mkdirs() }
        tabs.forEachIndexed { i, tab ->
            tab.performClick()
            // 等后台请求的结果回到主线程
            repeat(20) { app.advance(100); Thread.sleep(100) }
            val root = activity.window.decorView
            // 360dp × 640dp at xxhdpi (3×) is 1080×1920 px, so the window is measured and laid out
            // to exactly the configured screen size before it is drawn into a bitmap of the same
            // size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Files are numbered from 1 in click order, so the third tab goes to tab3.png, and a
            // file already there with that name is overwritten.
            FileOutputStream(File(dir, "tab${i + 1}.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screenshots: ${dir.absolutePath} (${tabs.size} tabs)")
    }
}

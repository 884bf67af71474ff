/*
 * Launches MainActivity under Robolectric to check the bottom navigation and the privacy-consent
 * dialog. The consent flag is stored through SPUtils, so later launches within one test see what
 * earlier launches stored.
 */
package com.ixvovex.aichitutu

import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixvovex.aichitutu.activity.MainActivity
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.SPUtils
import kotlinx.android.synthetic.main.activity_main.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun fiveTabsSwitchPagesAndMarkTheTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The five tabs in display order; index 3 is 资讯.
        val tabs = activity.mMagicIndicator.all<CommonPagerTitleView>()
        assertEquals(listOf("课程", "进阶", "俱乐部", "资讯", "我的"), tabs.map { it.findViewById<TextView>(R.id.title_text).text.toString() })
        val selected = ContextCompat.getColor(activity, R.color.base_color)
        tabs[3].performClick()
        // Lets the page switch and the colour change run on the main looper.
        app.advance(50)
        assertEquals(3, activity.mViewPager2.currentItem)
        assertEquals(selected, tabs[3].findViewById<TextView>(R.id.title_text).currentTextColor)
        // The unselected tab falls back to text_color_3.
        assertEquals(ContextCompat.getColor(activity, R.color.text_color_3), tabs[0].findViewById<TextView>(R.id.title_text).currentTextColor)
    }

    @Test
    fun privacyConsentIsAskedUntilAgreedAndCancelLeaves() {
        val context = RuntimeEnvironment.getApplication()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // First launch asks for consent; cancelling finishes the activity and stores nothing.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnCancel).performClick()
        assertTrue(first.isFinishing)
        assertFalse(SPUtils.getBoolean(context, SPKeys.getPrivacyKey(context)))

        // Consent is still missing, so the dialog appears again.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.btnAgreed).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(SPUtils.getBoolean(context, SPKeys.getPrivacyKey(context)))

        // Clears the recorded dialogs so that the null below proves the third launch showed none.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
    }
}

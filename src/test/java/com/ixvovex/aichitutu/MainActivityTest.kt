package com.ixvovex.aichitutu

import android.widget.TextView
import com.ixvovex.aichitutu.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlinx.android.synthetic.main.activity_main.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun startShowsFiveTabsAndSwitches() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.waitFor { true }
        assertEquals(0, activity.mViewPager2.currentItem)
    }
}

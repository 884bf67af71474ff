/*
 * Shared test helpers for starting activities, hosting fragments, walking view trees and reading
 * started intents. They also force RecyclerView layout and simulate a request answered only after
 * its page is gone. All of them run on the Robolectric main thread and rely on its paused looper.
 */
package com.ixvovex.aichitutu

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixvovex.aichitutu.view.ColorTransitionPagerTitleView
import com.ixvovex.remote.RemoteStandIn
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/** 没有页面承载的 fragment 放进普通的 FragmentActivity */
fun host(fragment: Fragment): FragmentActivity = start(FragmentActivity::class.java).also {
    // commitNow attaches the fragment before returning, so its views exist for the caller.
    it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
}

fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
    Robolectric.buildActivity(cls, intent).setup().get()

/**
 * Consumes this activity's next started intent and launches it for real.
 */
fun <T : Activity> Activity.next(cls: Class<T>) = start(cls, shadowOf(this).nextStartedActivity)

/**
 * Pre-order walk: the view itself first, then each child's subtree in child order.
 */
fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

fun Activity.tabs() = window.decorView.all<ColorTransitionPagerTitleView>()

fun Activity.shows(prefix: String) = window.decorView.all<TextView>().any { it.isShown && it.text.startsWith(prefix) }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun opened(a: Activity): Pair<String, Any?> = shadowOf(a).nextStartedActivity.let {
    // Pairs the simple class name with the url extra, or with the preview URL list when there is
    // no url.
    it.component!!.className.substringAfterLast('.') to (it.getStringExtra("url") ?: it.getStringArrayListExtra(PreviewBuilder.KEY_URLS))
}

fun Activity.list(): RecyclerView = findViewById(R.id.mRecyclerView)

/** 等列表有 n 项并已排版、刷新结束 */
fun AppRule.waitList(a: Activity, n: Int) = waitFor(15000) {
    // All three must hold at once: the exact item count, at least one laid-out child, and an idle
    // refresh layout.
    a.list().adapter!!.itemCount == n && a.list().childCount > 0 && a.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).state == RefreshState.None
}

/** 请求已发出、回复未到时离开页面：之后回复（这里是连接断开）到了也不出错 */
fun AppRule.leaveBeforeReply(fragment: Fragment) {
    // A loopback socket with backlog 1 and a 50ms accept timeout, so waitFor's rounds never block
    // long. The proxy port properties are pointed at it.
    val hold = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).apply { soTimeout = 50 }
    listOf("http.proxyPort", "https.proxyPort").forEach { System.setProperty(it, hold.localPort.toString()) }
    val a = host(fragment)
    var request: Socket? = null
    // runCatching turns each accept timeout into null until a request arrives.
    waitFor { request = runCatching { hold.accept() }.getOrNull(); request != null }
    a.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    // Closing the accepted connection only after removal means the failure reaches a page that no
    // longer exists.
    request!!.close()
    hold.close()
    // About one second of looper time with real sleeps lets the late callback run. RemoteStandIn
    // is then started again for later steps.
    repeat(10) { advance(100); Thread.sleep(50) }
    RemoteStandIn.start()
}

fun RecyclerView.item(i: Int): View {
    scrollToPosition(i)
    // Measures and lays out at the current size so the scrolled-to holder exists immediately;
    // without this, findViewHolder returns null.
    measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(height, EXACTLY))
    layout(left, top, right, bottom)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/*
 * JUnit rule for the Robolectric tests. Before each test it resets shared singletons, and its
 * helpers drive the paused main looper while background threads finish.
 */
package com.ixvovex.aichitutu

import android.os.Looper
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.remote.RemoteStandIn
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * 每个测试前：启动远程服务替身，清掉上一个测试留在单例里的数据库会话和消息总线
 */
class AppRule : ExternalResource() {

    override fun before() {
        RemoteStandIn.start()
        // The Kotlin object itself is passed as the receiver of the static-like field.
        ThirdLibManager::class.java.getDeclaredField("mDaoSession").apply { isAccessible = true }.set(ThirdLibManager, null)
        (LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(LiveDataBus.get()) as MutableMap<*, *>).clear()
    }

    /** 主线程时间一点点前进（动画、延时消息），并等后台线程的结果，直到条件成立 */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round moves looper time 50ms, checks the condition before the deadline, and
            // then sleeps 20ms of real time. The deadline counts wall-clock time, not looper time.
            advance(50)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** 主线程时间前进，执行延时消息 */
    fun advance(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }
}

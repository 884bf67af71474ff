/*
 * All callers share one timestamp. Any click within 500 ms of the last accepted click, from
 * anywhere, counts as a repeat, and rejected clicks do not move the timestamp.
 */
package com.ixvovex.model.util

/**
 * 防止重复点击
 */
object DoubleUtils {

    private const val INTERVAL = 500L
    private var lastClickTime = 0L

    /**
     * 距上次点击不到 500 毫秒时返回 true
     */
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        if (time - lastClickTime < INTERVAL) {
            return true
        }
        lastClickTime = time
        return false
    }
}

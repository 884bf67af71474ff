// Stand-in for XUI (com.xuexiang.xui), which no registry here serves:
// the library's entry point.
package com.xuexiang.xui

import android.app.Activity
import android.app.Application

object XUI {
    private var sContext: Application? = null

    /** 记下应用，供库内使用 */
    fun init(context: Application) {
        sContext = context
    }

    /** 原库按屏幕尺寸设置主题；这里沿用 Activity 自己的主题，不做改动 */
    fun initTheme(activity: Activity) {
    }
}

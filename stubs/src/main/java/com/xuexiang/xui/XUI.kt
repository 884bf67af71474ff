// Stand-in for XUI (com.xuexiang.xui), which no registry here serves:
// the library's entry point.
package com.xuexiang.xui

import android.app.Activity
import android.app.Application

object XUI {
    /** 应用启动时调用；这里没有要初始化的 */
    fun init(context: Application) {
    }

    /** 原库按屏幕尺寸设置主题；这里沿用 Activity 自己的主题，不做改动 */
    fun initTheme(activity: Activity) {
    }
}

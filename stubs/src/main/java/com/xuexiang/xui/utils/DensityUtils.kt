// Stand-in for XUI (com.xuexiang.xui), which no registry here serves:
// dp to px by the system's display metrics.
package com.xuexiang.xui.utils

import android.content.res.Resources

object DensityUtils {
    fun dp2px(dpValue: Float): Int {
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}

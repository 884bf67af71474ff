// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
// dip to px.
package net.lucode.hackware.magicindicator.buildins

import android.content.Context

object UIUtil {
    fun dip2px(context: Context, dpValue: Double): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5).toInt()
    }
}

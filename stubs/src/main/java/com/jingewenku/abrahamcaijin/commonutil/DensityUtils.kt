// Stand-in for commonutil (com.jingewenku.abrahamcaijin.commonutil), which no registry here serves:
// dip to px (the system's metrics when no context is at hand).
package com.jingewenku.abrahamcaijin.commonutil

import android.content.Context
import android.content.res.Resources

object DensityUtils {
    fun dip2px(context: Context?, dpValue: Float): Int {
        val resources = context?.resources ?: Resources.getSystem()
        return (dpValue * resources.displayMetrics.density + 0.5f).toInt()
    }
}

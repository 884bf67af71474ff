// Stand-in for commonutil (com.jingewenku.abrahamcaijin.commonutil), which no registry here serves:
// debug logging.
package com.jingewenku.abrahamcaijin.commonutil

import android.util.Log

object AppLogMessageMgr {
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }
}

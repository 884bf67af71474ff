// Stand-in for commonutil (com.jingewenku.abrahamcaijin.commonutil), which no registry here serves:
// a short Toast.
package com.jingewenku.abrahamcaijin.commonutil

import android.content.Context
import android.widget.Toast

object AppToastMgr {
    fun shortToast(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

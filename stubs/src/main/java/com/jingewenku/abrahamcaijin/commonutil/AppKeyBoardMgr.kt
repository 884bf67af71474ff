// Stand-in for commonutil (com.jingewenku.abrahamcaijin.commonutil), which no registry here serves:
// hides the soft keyboard.
package com.jingewenku.abrahamcaijin.commonutil

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object AppKeyBoardMgr {
    fun hideInputMethod(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

// Stand-in for CommonTitleBar (com.wuhenzhizao.titlebar), which no registry here serves:
// keeps the window's content above the soft keyboard when the status bar is immersive (adjustResize does not
// shrink it then): the content's height follows the window's visible frame.
package com.wuhenzhizao.titlebar.utils

import android.graphics.Rect
import android.view.ViewGroup
import android.view.Window

object KeyboardConflictCompat {

    fun assistWindow(window: Window) {
        val content = window.decorView.findViewById<ViewGroup>(android.R.id.content) ?: return
        val child = content.getChildAt(0) ?: return
        var usableHeightPrevious = 0
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            child.getWindowVisibleDisplayFrame(r)
            if (r.bottom <= 0 || r.bottom == usableHeightPrevious) return@addOnGlobalLayoutListener
            usableHeightPrevious = r.bottom
            val rootHeight = child.rootView.height
            val location = IntArray(2)
            content.getLocationOnScreen(location)
            //可见区域比整屏少四分之一以上，视为键盘弹出，内容只占键盘以上部分
            val height = if (rootHeight - r.bottom > rootHeight / 4) {
                r.bottom - location[1]
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            if (child.layoutParams.height != height) {
                child.layoutParams.height = height
                child.requestLayout()
            }
        }
    }
}

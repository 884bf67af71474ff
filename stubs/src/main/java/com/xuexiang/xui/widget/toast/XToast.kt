// Stand-in for XUI (com.xuexiang.xui), which no registry here serves:
// error/success toasts (plain Toasts with the message; the caller shows them).
package com.xuexiang.xui.widget.toast

import android.content.Context
import android.widget.Toast

object XToast {
    fun error(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT): Toast {
        return Toast.makeText(context, message, duration)
    }

    fun success(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT): Toast {
        return Toast.makeText(context, message, duration)
    }
}

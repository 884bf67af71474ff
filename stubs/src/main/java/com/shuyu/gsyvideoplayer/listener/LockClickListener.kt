// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. It has NO playback:
// there is no decoder or renderer here, so the player view shows the cover, title and buttons, and goes full
// screen, but never plays; nothing calls onPrepared.
// This is told when the full-screen lock button is tapped.
package com.shuyu.gsyvideoplayer.listener

import android.view.View

fun interface LockClickListener {
    fun onClick(view: View, lock: Boolean)
}

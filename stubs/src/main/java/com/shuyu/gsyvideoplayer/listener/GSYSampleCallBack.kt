// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. It has NO playback:
// there is no decoder or renderer here, so the player view shows the cover, title and buttons, and goes full
// screen, but never plays; nothing calls onPrepared.
// This is the player's event callback; objects are the title and the player.
package com.shuyu.gsyvideoplayer.listener

/**
 * GSYVideoPlayer's callback has many more hooks, onAutoComplete among them.
 */
open class GSYSampleCallBack {
    open fun onPrepared(url: String, vararg objects: Any?) {
    }

    open fun onEnterFullscreen(url: String, vararg objects: Any?) {
    }

    open fun onQuitFullscreen(url: String, vararg objects: Any?) {
    }
}

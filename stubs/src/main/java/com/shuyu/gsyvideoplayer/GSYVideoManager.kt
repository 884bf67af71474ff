// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. It has NO playback:
// there is no decoder or renderer here, so the player view shows the cover, title and buttons, and goes full
// screen, but never plays; nothing calls onPrepared.
// This is the manager: the mute switch and the way back from full screen.
package com.shuyu.gsyvideoplayer

import android.content.Context
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.scanForActivity
import java.lang.ref.WeakReference

class GSYVideoManager private constructor() {

    /** 当前全屏的播放器 */
    internal var fullPlayer: WeakReference<StandardGSYVideoPlayer>? = null

    /** 是否静音；无播放内核，不用设置 */
    fun setNeedMute(needMute: Boolean) {
    }

    companion object {
        private val sInstance = GSYVideoManager()

        fun instance(): GSYVideoManager = sInstance

        /**
         * 该页面有全屏的播放器时退出全屏
         * @return 是否退出了全屏
         */
        fun backFromWindowFull(context: Context): Boolean {
            val player = sInstance.fullPlayer?.get() ?: return false
            if (!player.isIfCurrentIsFullscreen() || scanForActivity(player.context) !== scanForActivity(context)) {
                return false
            }
            player.clearFullscreen()
            return true
        }
    }
}

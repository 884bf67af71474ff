// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. It has NO playback:
// there is no decoder or renderer here, so the player view shows the cover, title and buttons, and goes full
// screen, but never plays; nothing calls onPrepared.
// This is the option builder that applies the url, title, callbacks and full-screen lock to a player.
package com.shuyu.gsyvideoplayer.builder

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class GSYVideoOptionBuilder {
    private var mUrl: String? = null
    private var mVideoTitle: String? = null
    private var mNeedLockFull = false
    private var mVideoAllCallBack: GSYSampleCallBack? = null
    private var mLockClickListener: LockClickListener? = null

    fun setUrl(url: String?) = apply { mUrl = url }

    fun setVideoTitle(videoTitle: String?) = apply { mVideoTitle = videoTitle }

    /** 全屏时显示锁屏按钮 */
    fun setNeedLockFull(needLockFull: Boolean) = apply { mNeedLockFull = needLockFull }

    fun setVideoAllCallBack(videoAllCallBack: GSYSampleCallBack) = apply { mVideoAllCallBack = videoAllCallBack }

    fun setLockClickListener(lockClickListener: LockClickListener) = apply { mLockClickListener = lockClickListener }

    //以下开关作用于播放内核与手势（滑动调节、按视频尺寸自动旋转、全屏动画），占位版无播放，不起作用

    fun setIsTouchWiget(isTouchWiget: Boolean) = this

    fun setRotateViewAuto(rotateViewAuto: Boolean) = this

    fun setLockLand(lockLand: Boolean) = this

    fun setAutoFullWithSize(autoFullWithSize: Boolean) = this

    fun setShowFullAnimation(showFullAnimation: Boolean) = this

    /**
     * Applies only the url, title, lock and listeners; GSYVideoPlayer's build also applies the
     * switches above.
     */
    fun build(player: StandardGSYVideoPlayer) {
        player.setUp(mUrl, mVideoTitle)
        player.needLockFull = mNeedLockFull
        player.videoAllCallBack = mVideoAllCallBack
        player.lockClickListener = mLockClickListener
    }
}

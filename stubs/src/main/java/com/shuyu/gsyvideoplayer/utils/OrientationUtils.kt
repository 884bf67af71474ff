// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. It has NO playback:
// there is no decoder or renderer here, so the player view shows the cover, title and buttons, and goes full
// screen, but never plays; nothing calls onPrepared.
// This turns the screen: by the sensor while enabled, and by the full-screen button.
package com.shuyu.gsyvideoplayer.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class OrientationUtils(private val mActivity: Activity, private val mVideoPlayer: StandardGSYVideoPlayer) {

    /** 当前是否横屏 */
    private var mIsLand = false

    private val mOrientationEventListener = object : OrientationEventListener(mActivity.applicationContext) {
        override fun onOrientationChanged(rotation: Int) {
            //跟随系统时，系统关闭了自动旋转就不转
            val autoRotateOn = Settings.System.getInt(
                mActivity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0
            ) == 1
            if (rotation == ORIENTATION_UNKNOWN || (mVideoPlayer.isRotateWithSystem() && !autoRotateOn)) return
            when (rotation) {
                in 0..30, in 330..359 -> setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false)
                in 240..300 -> setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true)
                in 60..120 -> setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, true)
            }
        }
    }

    init {
        mOrientationEventListener.enable()
    }

    /** 是否跟随传感器旋转 */
    fun setEnable(enable: Boolean) {
        if (enable) mOrientationEventListener.enable() else mOrientationEventListener.disable()
    }

    /** 点击全屏按钮：竖屏转横屏，横屏转回竖屏 */
    fun resolveByClick() {
        if (mIsLand) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false)
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true)
        }
    }

    /** 横屏时转回竖屏 */
    fun backToProtVideo() {
        if (mIsLand) setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false)
    }

    fun releaseListener() {
        mOrientationEventListener.disable()
    }

    private fun setOrientation(orientation: Int, isLand: Boolean) {
        mIsLand = isLand
        if (mActivity.requestedOrientation != orientation) {
            mActivity.requestedOrientation = orientation
        }
    }
}

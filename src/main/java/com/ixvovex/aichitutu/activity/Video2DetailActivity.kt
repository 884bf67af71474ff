/*
 * Shows one video from a serialized VideoBean2 passed in the launching intent under the key
 * "data", with its title above and no description. initView sizes the player, and initData fills
 * in the title and cover and sets up the player through the option builder. The builder's
 * callbacks set isPlay and switch orientation tracking on once the video is prepared. The
 * lifecycle overrides pass pause, resume and destroy on to the current player, and isPlay and
 * isPause decide whether rotation is forwarded and whether the player is released.
 */
package com.ixvovex.aichitutu.activity

import android.content.res.Configuration
import android.view.View
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.VideoBean2
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.ScreenUtil
import kotlinx.android.synthetic.main.video_detail_activity.*

class Video2DetailActivity : BaseActivity() {
    // Null until initData creates it, which is why every later use checks for null or runs only
    // after initData.
    private var orientationUtils: OrientationUtils? = null
    // Set true only in onPrepared, so the player is released on destroy only once a video has
    // actually been prepared.
    private var isPlay = false
    // Tracks whether the screen is paused, so rotations that arrive while it is in the background
    // are not passed to the player.
    private var isPause = false
    val gsyVideoOptionBuilder: GSYVideoOptionBuilder = GSYVideoOptionBuilder()
    override fun initView() {
        val videowidth: Int = ScreenUtil.getScreenWidth(this)
        // Gives a roughly 16:9 frame, so a 1080 px wide screen gets 1080 / 1.78 = 606.7, which is
        // truncated to 606 px.
        val vheight: Int = (videowidth / 1.78f).toInt()
        ScreenUtil.setViewHeight(this.mSampleCoverVideo, vheight)
    }

    override fun setListener() {
        super.setListener()
        this.titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // The cast throws if the extra is missing or is of another type, so callers must always
        // put a VideoBean2 under "data".
        val data: VideoBean2 = intent.getSerializableExtra("data") as VideoBean2
        this.orientationUtils = OrientationUtils(this, this.mSampleCoverVideo)
        // Kept off until onPrepared, so turning the device cannot switch to fullscreen before the
        // video is ready.
        orientationUtils!!.setEnable(false)
        this.tvTitle.text = data.title
        this.tvDec.visibility = View.GONE
        this.mSampleCoverVideo.loadCoverImage(data.pictureUrl, 0)
        // The options are applied to mSampleCoverVideo only when build is called at the end of the
        // chain.
        gsyVideoOptionBuilder
            .setIsTouchWiget(false)
            .setUrl(data.videoUrl)
            .setVideoTitle(data.title)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    // Rotation follows the device only when the player says it rotates with the
                    // system setting.
                    orientationUtils!!.setEnable(mSampleCoverVideo.isRotateWithSystem())
                    isPlay = true
                }
                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    if (orientationUtils != null) {
                        orientationUtils!!.backToProtVideo()
                    }
                }

                override fun onEnterFullscreen(url: String, vararg objects: Any?) {
                    super.onEnterFullscreen(url, *objects)
                    //不静音
                    GSYVideoManager.instance().setNeedMute(false)
                    // The first extra callback argument is cast to a nullable String and used as
                    // the title shown in the fullscreen player.
                    mSampleCoverVideo.getCurrentPlayer().getTitleTextView()
                        .setText(objects.get(0) as String?)
                }
            }).setLockClickListener { view, lock ->
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils!!.setEnable(!lock)
                }
            }.build(this.mSampleCoverVideo)

        //设置全屏按键功能
        this.mSampleCoverVideo.titleTextView.visibility = View.GONE
        this.mSampleCoverVideo.backButton.visibility = View.GONE
        // Replaces the player's own fullscreen handling, so the screen first turns landscape and
        // then opens window fullscreen.
        this.mSampleCoverVideo.fullscreenButton.setOnClickListener {
            //直接横屏
            orientationUtils?.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            this.mSampleCoverVideo.startWindowFullscreen(
                this, true, true
            )
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.video_detail_activity
    }

    // The orientation is reset first, and the screen closes only if the player was not in window
    // fullscreen.
    override fun onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils!!.backToProtVideo()
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        this.mSampleCoverVideo.getCurrentPlayer().onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        // The current player is used because it may be the fullscreen copy rather than the inline
        // view.
        this.mSampleCoverVideo.getCurrentPlayer().onVideoResume(false)
        super.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isPlay) {
            this.mSampleCoverVideo.getCurrentPlayer().release()
        }
        if (orientationUtils != null) {
            orientationUtils!!.releaseListener()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotations while nothing has played or while the screen is paused are ignored by the
        // player.
        if (isPlay && !isPause) {
            mSampleCoverVideo.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }

    }
}

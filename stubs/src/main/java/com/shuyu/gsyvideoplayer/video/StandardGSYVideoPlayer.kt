// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. It has NO playback:
// there is no decoder or renderer here, so the player view shows the cover, title and buttons, and goes full
// screen, but never plays; nothing calls onPrepared.
// This is the player view: a cover container for subclasses, title, back, full-screen and (in full screen) lock
// buttons. Full screen moves the view over the activity's content and back.
package com.shuyu.gsyvideoplayer.video

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import java.lang.ref.WeakReference

open class StandardGSYVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** 封面容器，子类在其中放封面 */
    protected val thumbImageViewLayout = FrameLayout(context)

    //Kotlin 属性与 getTitleTextView() 两种写法都有调用
    @get:JvmName("titleTextViewProperty")
    val titleTextView = TextView(context)

    val backButton = ImageView(context)

    val fullscreenButton = ImageView(context)

    private val mLockButton = ImageView(context)

    internal var needLockFull = false
    internal var videoAllCallBack: GSYSampleCallBack? = null
    internal var lockClickListener: LockClickListener? = null

    private var mUrl: String? = null
    private var mTitle: String? = null
    private var mIfCurrentIsFullscreen = false
    private var mLocked = false
    private var mHideActionBar = false
    private var mHideStatusBar = false

    //全屏前所在的位置
    private var mOldParent: ViewGroup? = null
    private var mOldIndex = 0
    private var mOldParams: ViewGroup.LayoutParams? = null

    init {
        setBackgroundColor(Color.BLACK)
        addView(thumbImageViewLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val size = (40 * resources.displayMetrics.density).toInt()

        backButton.setImageResource(android.R.drawable.ic_menu_revert)
        backButton.setOnClickListener { GSYVideoManager.backFromWindowFull(context) }
        addView(backButton, LayoutParams(size, size, Gravity.TOP or Gravity.START))

        titleTextView.setTextColor(Color.WHITE)
        titleTextView.setSingleLine()
        titleTextView.gravity = Gravity.CENTER_VERTICAL
        addView(titleTextView, LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP).apply { leftMargin = size })

        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom)
        fullscreenButton.setOnClickListener {
            if (mIfCurrentIsFullscreen) clearFullscreen() else startWindowFullscreen(context, true, true)
        }
        addView(fullscreenButton, LayoutParams(size, size, Gravity.BOTTOM or Gravity.END))

        //全屏锁：锁住时通知 lockClickListener
        mLockButton.setImageResource(android.R.drawable.ic_lock_idle_lock)
        mLockButton.visibility = View.GONE
        mLockButton.setOnClickListener {
            mLocked = !mLocked
            mLockButton.setImageResource(
                if (mLocked) android.R.drawable.ic_lock_lock else android.R.drawable.ic_lock_idle_lock
            )
            lockClickListener?.onClick(it, mLocked)
        }
        addView(mLockButton, LayoutParams(size, size, Gravity.CENTER_VERTICAL or Gravity.START))
    }

    internal fun setUp(url: String?, title: String?) {
        mUrl = url
        mTitle = title
        titleTextView.text = title
    }

    /** 当前显示的播放器（全屏也是同一个 view） */
    fun getCurrentPlayer(): StandardGSYVideoPlayer = this

    fun getTitleTextView(): TextView = titleTextView

    /** 旋转跟随系统的自动旋转设置 */
    fun isRotateWithSystem(): Boolean = true

    fun isIfCurrentIsFullscreen(): Boolean = mIfCurrentIsFullscreen

    /** 无播放内核：没有在播的内容可暂停 */
    fun onVideoPause() {
    }

    /** 无播放内核：没有可恢复的播放 */
    fun onVideoResume(seek: Boolean) {
    }

    /** 释放：退出全屏 */
    fun release() {
        clearFullscreen()
    }

    /**
     * 全屏：把播放器移到 Activity 内容之上铺满
     * @param actionBar 是否隐藏 actionBar
     * @param statusBar 是否隐藏状态栏
     */
    fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): StandardGSYVideoPlayer {
        // Unlike GSYVideoPlayer, whose startWindowFullscreen builds and returns a separate
        // full-screen player instance, this stub moves this same view over the activity's content
        // and returns it. Any state set on the view therefore carries into full screen and back.
        val activity = scanForActivity(context) ?: return this
        val parent = parent as? ViewGroup ?: return this
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return this
        if (mIfCurrentIsFullscreen) return this
        mOldParent = parent
        mOldIndex = parent.indexOfChild(this)
        mOldParams = layoutParams
        parent.removeView(this)
        content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mHideActionBar = actionBar
        mHideStatusBar = statusBar
        if (actionBar) (activity as? AppCompatActivity)?.supportActionBar?.hide()
        if (statusBar) activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mIfCurrentIsFullscreen = true
        mLockButton.visibility = if (needLockFull) View.VISIBLE else View.GONE
        GSYVideoManager.instance().fullPlayer = WeakReference(this)
        videoAllCallBack?.onEnterFullscreen(mUrl.orEmpty(), mTitle, this)
        return this
    }

    /** 退出全屏，回到原来的位置 */
    internal fun clearFullscreen() {
        if (!mIfCurrentIsFullscreen) return
        val activity = scanForActivity(context)
        (parent as? ViewGroup)?.removeView(this)
        mOldParent?.addView(this, mOldIndex, mOldParams)
        if (mHideActionBar) (activity as? AppCompatActivity)?.supportActionBar?.show()
        if (mHideStatusBar) activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mIfCurrentIsFullscreen = false
        mLocked = false
        mLockButton.setImageResource(android.R.drawable.ic_lock_idle_lock)
        mLockButton.visibility = View.GONE
        GSYVideoManager.instance().fullPlayer = null
        videoAllCallBack?.onQuitFullscreen(mUrl.orEmpty(), mTitle, this)
    }

    /**
     * 屏幕旋转后：横屏进入全屏，竖屏退出全屏
     */
    fun onConfigurationChanged(
        activity: Activity,
        newConfig: Configuration,
        orientationUtils: OrientationUtils?,
        hideActionBar: Boolean,
        hideStatusBar: Boolean
    ) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen) startWindowFullscreen(activity, hideActionBar, hideStatusBar)
        } else {
            if (mIfCurrentIsFullscreen) clearFullscreen()
            orientationUtils?.setEnable(true)
        }
    }
}

/** 从 context 找到所在的 Activity */
internal fun scanForActivity(context: Context?): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> scanForActivity(context.baseContext)
    else -> null
}

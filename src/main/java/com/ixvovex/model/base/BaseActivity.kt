/*
 * Serves as the base for activities. onCreate applies the XUI theme, dark status bar text, the
 * layout from getLayoutId and the ImmersionBar status bar color, then calls the init hooks in a
 * fixed order. It also owns one lazily created ProgressLoading, which showDialogLoading and
 * hideDialogLoading drive and onDestroy dismisses. Back on a task root sends the task to the
 * background, and the window gets keyboard handling once attached.
 */
package com.ixvovex.model.base

import android.content.pm.ApplicationInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.xuexiang.xui.XUI
import com.ixvovex.model.R
import com.ixvovex.model.view.ProgressLoading

abstract class BaseActivity : AppCompatActivity() {

    private lateinit var mInflater: LayoutInflater

    private var mProgressLoading: ProgressLoading? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        TAG = javaClass.simpleName
        // Runs before super.onCreate, so the theme is set before the window and content are
        // created.
        XUI.initTheme(this)
        super.onCreate(savedInstanceState)
        // On API 23 and above, the assignment replaces all other system UI flags with the light
        // status bar one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色为黑色
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        val layoutId = getLayoutId()
        // A subclass that returns -1 gets no content view from this method.
        if (layoutId != -1) {
            mInflater = LayoutInflater.from(this)
            // Inflating with a null parent means the layout root's own layout params are ignored.
            setContentView(mInflater.inflate(layoutId, null))
        }
        with(ImmersionBar.with(this)) {
            statusBarColor(R.color.base_color)
            init()
        }
        // The hooks run after the content view exists, so initView can look up views.
        initIntent()
        initOperate()
        initView()
        initData()
        initLiveDataBus()
        setListener()
    }

    /**
     * activity设置布局
     *
     * @return 布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化intent参数
     */
    open fun initIntent() {}

    /**
     * 操作数据
     */
    open fun initOperate() {}

    /**
     * 初始化view
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 初始化livedatabus
     */
    open fun initLiveDataBus() {}

    /**
     * 设置监听
     */
    open fun setListener() {}

    /**
     * 结束数据
     */
    open fun setComplete() {}

    /**
     * 是否存在光线传感器
     *
     * @return return true if it has one
     */
    open fun hasLightSensor(): Boolean {
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null
    }

    /**
     * 当前应用是否是debug版本
     */
    open fun isApkInDebug(): Boolean {
        return try {
            applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            false
        }
    }

    override fun onDestroy() {
        if (null != mProgressLoading) {
            mProgressLoading?.dismiss()
            mProgressLoading = null
        }
        super.onDestroy()
    }

    /**
     * 任务根页面返回时退到后台，而不是结束
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            moveTaskToBack(false)
            return
        }
        super.onBackPressed()
    }

    protected fun showDialogLoading() {
        if (null == mProgressLoading)
            mProgressLoading = ProgressLoading(this)
        // The dialog is not shown once the activity is finishing or destroyed, though the loader
        // object is still created.
        if (!isFinishing && !isDestroyed) {
            mProgressLoading?.showLoading()
        }
    }

    protected fun hideDialogLoading() {
        mProgressLoading?.hideLoading()
    }

    companion object {
        /**
         * One static TAG is shared by all subclasses, and each onCreate overwrites it with its own
         * class name.
         */
        private var TAG = BaseActivity::class.java.simpleName
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KeyboardConflictCompat.assistWindow(window)
    }
}

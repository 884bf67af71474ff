/*
 * Settings screen that shows and clears the image cache size, answers an update tap with a version
 * tip after a delay, and opens feedback and the two agreement pages. The clear and update taps
 * share one loading dialog. A clear is finished by a "key_clear_cache_success" bus event, whose
 * observer hides the dialog, rereads the size and shows a short success tip. Every delayed step
 * goes through mHandler so that onDestroy can drop them together.
 */
package com.ixvovex.model.user.activity

import android.content.Intent
import android.os.Handler

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.util.FileUtil
import com.ixvovex.model.util.LiveDataBus

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity: BaseActivity() {

    // Built in initView; before that it is null, and the ?. calls skip showing or hiding it.
    private var loadingDialog: QMUITipDialog? = null
    // One handler carries every delayed step here, so removeCallbacksAndMessages(null) in
    // onDestroy cancels all of them at once.
    private val mHandler = Handler()

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initOperate() {
        
    }

    override fun initData() {
        // The size is shown once on load and again after each clear event.
        setCacheSize()
    }

    override fun initView() {
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在加载~")
            .create()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        clFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        clClear.setOnClickListener {
            loadingDialog?.show()
            // The loading dialog stays up until the clear-success event reaches the observer in
            // initLiveDataBus.
            FileUtil.clearImageAllCache(this)
        }
        clUpdate.setOnClickListener {
            loadingDialog?.show()
            // After 1500 ms the loading dialog closes and a success tip shows for 800 ms.
            mHandler.postDelayed({
                loadingDialog?.dismiss()
                val dialog = QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("已是最新版本")
                    .create()
                dialog.show()
                mHandler.postDelayed({
                    dialog.dismiss()
                }, 800)
            }, 1500)
        }
        clXy.setOnClickListener {
            var intent = Intent(this, PrivacyWebActivity::class.java)
            intent.putExtra("url", "file:///android_asset/user_agreement.html")
            this@SettingActivity.startActivity(intent)
        }
        clYs.setOnClickListener {
            var intent = Intent(this, PrivacyWebActivity::class.java)
            intent.putExtra("url", "file:///android_asset/privacy_policy.html")
            this@SettingActivity.startActivity(intent)
        }
    }

    override fun initLiveDataBus() {
        // The observer is tied to this activity's lifecycle, so events stop reaching it once the
        // screen is destroyed.
        LiveDataBus.get().with("key_clear_cache_success", Boolean::class.java).observe(this@SettingActivity,
            {
                loadingDialog?.dismiss()
                setCacheSize()
                val dialog = QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("清理成功")
                    .create()
                dialog.show()
                mHandler.postDelayed({
                    dialog.dismiss()
                }, 800)
            }
        )
    }

    private fun setCacheSize() {
        tvCache.text = FileUtil.getCacheSize(this)
    }

    override fun onDestroy() {
        // 离开页面后不再弹出、关闭提示框
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}

/*
 * Collects a problem description and a contact, and checks that both are non-blank. It then shows
 * a loading tip for 1.5 s, followed by a success tip for 0.8 s, and clears the fields. No request
 * is made. Both stages are timed on mHandler, and onDestroy empties its queue.
 */
package com.ixvovex.model.user.activity

import android.os.Handler
import android.text.TextUtils
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * 意见反馈 Activity
 *
 */
class FeedbackActivity : BaseActivity() {

    // Built once in initView and reused for every submit; it stays null until then, hence the safe
    // calls.
    private var loadingDialog: QMUITipDialog? = null
    // Created while the activity is constructed, so the Handler is bound to the main thread and
    // posted blocks can touch views.
    private val mHandler = Handler()

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("提交中~")
            .create()
    }

    override fun initData() {

    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }

        btnSubmit.setOnClickListener {
            val desc = edtDesc.text.toString()
            // Trimming makes input that is only whitespace fail the check too.
            if (TextUtils.isEmpty(desc.trim())) {
                AppToastMgr.shortToast(this, "请填写问题描述~")
                return@setOnClickListener
            }

            val contact = edtContact.text.toString()
            if (TextUtils.isEmpty(contact.trim())) {
                AppToastMgr.shortToast(this, "请填写您的联系方式~")
                return@setOnClickListener
            }

            loadingDialog?.show()

            mHandler.postDelayed({
                loadingDialog?.dismiss()

                val dialog = QMUITipDialog.Builder(this@FeedbackActivity)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("我们已经收到您的宝贵建议")
                    .create()
                dialog.show()

                // This nested post clears the fields and closes the success tip 800 ms after it
                // appears, about 2.3 s after the tap.
                mHandler.postDelayed({
                    edtDesc.setText("")
                    edtContact.setText("")
                    dialog.dismiss()
                }, 800)
            }, 1500)
        }

    }

    override fun initOperate() {

    }

    override fun onDestroy() {
        // 离开页面后不再弹出、关闭提示框
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

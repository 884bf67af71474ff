package com.ixvovex.model.user.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr
import com.luck.picture.lib.tools.ToastUtils
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.PrivacyWebActivity
import kotlinx.android.synthetic.main.activity_about_us.*

/**
 * 关于我们 activity
 */
class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
        tvCopyright.text = String.format(AppApplicationMgr.getAppName(this) + " 版权所有\nCopyright © 2020-2021")
        tvVersion.text = String.format("版本号：%s", AppApplicationMgr.getVersionName(this))
    }

    override fun initData() {

    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }

        tvEmail.setOnClickListener {
            // The email is read from the row's right-hand label at click time, so the clipboard
            // gets whatever that label currently shows.
            val cmb = (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            cmb.setPrimaryClip(
                ClipData.newPlainText(
                    "email",
                    tvEmail.rightString.toString()
                )
            )
            ToastUtils.s(this@AboutUsActivity, "复制到粘贴板")
        }

        tvUser.setOnClickListener {
            val intent = Intent(this@AboutUsActivity, PrivacyWebActivity::class.java)
            // Both agreement rows open PrivacyWebActivity with a "url" extra that points at an
            // HTML file packaged in the app's assets.
            intent.putExtra("url", "file:///android_asset/user_agreement.html")
            startActivity(intent)
        }

        tvPrivacy.setOnClickListener {
            val intent = Intent(this@AboutUsActivity, PrivacyWebActivity::class.java)
            intent.putExtra("url", "file:///android_asset/privacy_policy.html")
            startActivity(intent)
        }
    }
}

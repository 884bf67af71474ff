/*
 * Shows the privacy policy or the user agreement in a WebView. initView reads the "url" extra,
 * picks the title bar text, replaces a privacy-policy url with a fixed address and loads it with
 * zoom enabled. The title bar's left button closes the activity.
 */
package com.ixvovex.model.base

import android.webkit.WebView

import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.model.R

class PrivacyWebActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.privacy_activity
    }

    override fun initView() {
        // Without the extra, nothing is loaded and the title is left unset.
        var url = intent.getStringExtra("url") ?: return
        if (url.endsWith("privacy_policy.html")) {
            findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "隐私政策"
            url = "https://docs.example/policy/privacy.html"
        } else findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "用户协议"
        findViewById<WebView>(R.id.mWebView).loadUrl(url)
        findViewById<WebView>(R.id.mWebView).settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
        }
    }

    override fun initData() {
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
    }
}

/*
 * Shows the page from the "url" extra in a WebView with JavaScript and DOM storage on. The title
 * bar shows the "title" extra, or the page's own title when no title was passed. The back button
 * finishes the activity.
 */
package com.ixvovex.model.base

import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixvovex.model.R

import kotlinx.android.synthetic.main.base_web_activity.*

/**
 * 网页页面，参数 url 和可选的 title
 */
class BaseWebActivity : BaseActivity() {

    // Set from the intent in initIntent. Null or empty makes both initView and the chrome client
    // fall back to the page title.
    private var mTitle: String? = null

    override fun getLayoutId(): Int {
        return R.layout.base_web_activity
    }

    override fun initIntent() {
        mTitle = intent.getStringExtra("title")
    }

    override fun initView() {
        if (!TextUtils.isEmpty(mTitle)) titleBar.centerTextView.text = mTitle
        mWebView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // 在当前页面内打开链接
        mWebView.webViewClient = WebViewClient()
        mWebView.webChromeClient = object : WebChromeClient() {
            // Called on every page load, so the bar follows navigation whenever no title was
            // passed.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // 没有传入标题时使用网页标题
                if (TextUtils.isEmpty(mTitle)) titleBar.centerTextView.text = title
            }
        }
    }

    override fun initData() {
        // A missing "url" extra loads nothing and leaves the page blank.
        intent.getStringExtra("url")?.let { mWebView.loadUrl(it) }
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity is still valid.
        mWebView.destroy()
        super.onDestroy()
    }
}

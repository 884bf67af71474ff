/*
 * Displays one news item handed over by the calling screen. The title is shown as plain text, and
 * the body HTML is rendered into a TextView, with inline images resolved through HtmlImageGetter.
 */
package com.ixvovex.aichitutu.activity

import android.os.Bundle
import android.text.Html
import com.alibaba.android.arouter.launcher.ARouter
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.NewData
import com.ixvovex.aichitutu.util.HtmlImageGetter
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.activity_news_detail.*

class NewsDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects ARouter-routed fields before BaseActivity's onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
    }

    override fun initView() {
        // The caller must put a NewData.DataBean.DongtaiBean under "data". The cast to a non-null
        // type throws if the extra is missing or has another type.
        var data = intent.getSerializableExtra("data") as NewData.DataBean.DongtaiBean
        tvTitle.text = data.title
        // The dongtai field holds HTML. Passing null as the tag handler means Html.fromHtml
        // ignores tags it does not know.
        mHtmlTextView.text = Html.fromHtml(data.dongtai, HtmlImageGetter(this, mHtmlTextView), null)
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish() }
    }
}

/*
 * Login screen that checks the phone field, a non-empty password and the agreement tick. After a
 * 1.5 s wait it stores a UserData row, saves the phone number under the login key, posts
 * login_success on LiveDataBus and closes. The agreement checkbox is a compound drawable on
 * tvPolicy, toggled through flag. Clickable spans in the same text open the bundled agreement
 * pages. initOperate has to run before initData and login because it fetches mDao; while mDao is
 * null, those database writes are skipped. A register_success event fills the phone field with the
 * new user's id.
 */
package com.ixvovex.model.user.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppKeyBoardMgr
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.ARouterUtil
import com.ixvovex.model.util.DoubleUtils
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录页面
 *
 */
class LoginActivity : BaseActivity() {

    // Whether the agreement box is ticked. It starts false, so login is refused until the user
    // taps the policy text.
    var flag = false
    var drawable: Drawable? = null
    var unDrawable: Drawable? = null

    /**
     * UserDao，用于操作数据库
     */
    private var mDao: UserDataDao? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initOperate() {
        drawable = ContextCompat.getDrawable(this, R.mipmap.select3)
        unDrawable = ContextCompat.getDrawable(this, R.mipmap.select2)
        // setCompoundDrawables draws nothing without bounds, so both icons get bounds from the
        // ticked icon's minimum size.
        drawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        unDrawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        // 通过DaoSession获取UserDao
        mDao = ThirdLibManager.greenDaoSession.userDataDao
    }

    override fun initView() {
        GlideImageLoader.create(ivLogo).loadLocalImageNoPlaceholder(R.mipmap.logo)

        titleBar.leftImageButton.setOnClickListener {
            finish()
        }

        titleBar.rightTextView.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener
            ARouterUtil.toRegisterActivity()
        }

        // 设置超文本效果
        val span = SpannableString("登陆代表您已阅读并同意用户协议和隐私政策")
        // Span offsets are character indices in the sentence above: 11..15 covers 用户协议 and 16..20
        // covers 隐私政策, leaving 和 at index 15 plain. Editing the sentence means moving these
        // offsets.
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Overriding updateDrawState keeps the link colour but removes the default
                // underline.
                ds.color = Color.parseColor("#4792f9")
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                val intent = Intent(this@LoginActivity, PrivacyWebActivity::class.java)
                intent.putExtra("url", "file:///android_asset/user_agreement.html")
                startActivity(intent)
            }
        }, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#4792f9")
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                val intent = Intent(this@LoginActivity, PrivacyWebActivity::class.java)
                intent.putExtra("url", "file:///android_asset/privacy_policy.html")
                startActivity(intent)
            }
        }, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvPolicy.text = span
        // 计算好文字后条用这个,否则无法条状
        tvPolicy.movementMethod = LinkMovementMethod.getInstance()

        // Each tap flips flag and swaps the left icon between the ticked and unticked drawable.
        tvPolicy.setOnClickListener {
            // 未选中
            if (flag) {
                flag = false
                tvPolicy.setCompoundDrawables(unDrawable, null, null, null)
            } else {
                flag = true
                tvPolicy.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }

    // The test_phone resource must parse as a Long, or toLong throws when the screen opens.
    override fun initData() {
        // 首先第一次使用,添加数据
        val data = UserData(
            id = getString(R.string.test_phone).toLong(),
            userName = getString(R.string.test_username),
            password = getString(R.string.test_password),
            portrait = getString(R.string.test_avatar),
            autoLogin = 0
        )
        // insertOrReplace overwrites an existing row with the same key instead of failing, so
        // seeding again on every open is harmless.
        mDao?.insertOrReplace(data)
    }

    override fun setListener() {
        btnLogin.setOnClickListener {
            login()
        }
        btnRegister.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener
            ARouterUtil.toRegisterActivity()
        }
    }

    override fun initLiveDataBus() {
        // Listens for registration results while this screen is alive and puts the new user's id
        // into the phone field.
        LiveDataBus.get().with("register_success", UserData::class.java)
            .observe(this, Observer {
                edtPhone.setText(it.id.toString())
            })
    }

    /**
     * 登录
     */
    private fun login() {
        AppKeyBoardMgr.hideInputMethod(this@LoginActivity)

        // The checks run in the order phone, password, agreement; the first failure shows an error
        // toast and stops.
        if (!edtPhone.validate()) {
            XToast.error(this, "请输入正确的手机号码！").show()
            return
        }

        if (TextUtils.isEmpty(edtPassword.text.toString())) {
            XToast.error(this, "密码不可以为空！").show()
            return
        }

        if(!flag){
            XToast.error(this, "请同意并勾选“用户服务协议”！").show()
            return
        }

        showDialogLoading()
        // A Handler created here on the UI thread runs the block on the main thread 1500 ms later.
        Handler().postDelayed({
            hideDialogLoading()

            // 这里为了模拟登录逻辑，直接忽略了数据库的账号密码判断
            val phone = edtPhone.text.toString().toLong()
            val password = edtPassword.text.toString()
            val data = UserData(
                id = phone,
                userName = phone.toString(),
                password = password,
                portrait = "https://dss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1200678983," +
                        "2021774119&fm=11&gp=0.jpg",
                autoLogin = 0
            )
            mDao?.insertOrReplace(data)

            XToast.success(this, "登录成功").show()

            // 保存登录的信息
            SPUtils.put(
                this,
                SPKeys.getUserInfoKey(this),
                phone
            )

            // 登录成功
            LiveDataBus.get().with("login_success", Boolean::class.java)
                .postValue(true)
            finish()
        }, 1500)
    }

}

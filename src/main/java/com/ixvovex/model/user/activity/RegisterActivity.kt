/*
 * Registers a new local user after timed waits in place of network calls. initOperate loads the
 * two checkbox icons and the DAO. initView builds the agreement text with two tappable links and
 * the agree toggle, and setListener wires the buttons and the countdown tick handler. Requesting a
 * code checks the phone format and whether that number already has a row, then fills in a random
 * six-digit code and locks the button for 60 seconds. Registering validates each field and the
 * agree flag, rejects a phone already stored, saves the user keyed by phone number and posts the
 * record on the bus before closing.
 */
package com.ixvovex.model.user.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppKeyBoardMgr
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.jingewenku.abrahamcaijin.commonutil.AppValidationMgr
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.image.GlideImageLoader

import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity: BaseActivity(), View.OnClickListener {

    // Last generated verification code; holds "-1" until getCode sets it and copies it into the
    // code field.
    private var code: String = "-1"
    // Filled in initOperate from the shared DAO session; while it is null, the null-safe calls
    // below skip all database work.
    private var mDao: UserDataDao? = null

    var drawable: Drawable? = null //选中
    var unDrawable: Drawable? = null //未选中

    // Whether the user has ticked the agreement; tapping tvPolicy toggles it, and register refuses
    // to proceed while it is false.
    var flag: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun initOperate() {
        drawable = ContextCompat.getDrawable(this, R.mipmap.select3)
        unDrawable = ContextCompat.getDrawable(this, R.mipmap.select2)
        drawable?.setBounds(0, 0, drawable?.minimumWidth?:0, drawable?.minimumHeight?:0)
        // The unselected icon is given the selected icon's minimum size, so both icons fill the
        // same box when swapped in front of tvPolicy.
        unDrawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        mDao = ThirdLibManager.greenDaoSession.userDataDao
    }



    override fun initData() {

    }

    override fun initView() {
        GlideImageLoader.create(ivLogo).loadLocalCircleImage(R.mipmap.logo, 0)

        btnGetCode.setText("获取验证码")

        //隐私声明
        var textValue = "注册代表您已阅读并同意用户协议和隐私政策"
        var span = SpannableString(textValue)
        // Range 11 to 15 covers the four characters of the user agreement phrase in the
        // 20-character text (indices 0 to 19); editing the text means moving both ranges.
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#299EE3")
                ds.isUnderlineText = false //去掉下划线
            }
            override fun onClick(view: View) {
                var intent = Intent(this@RegisterActivity, PrivacyWebActivity::class.java)
                intent.putExtra("url", "file:///android_asset/user_agreement.html")
                this@RegisterActivity.startActivity(intent)
            }
        }, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Range 16 to 20 covers the last four characters, the privacy policy phrase; the end index
        // 20 equals the text length.
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#299EE3")
                ds.isUnderlineText = false //去掉下划线
            }
            override fun onClick(view: View) {
                var intent = Intent(this@RegisterActivity, PrivacyWebActivity::class.java)
                intent.putExtra("url", "file:///android_asset/privacy_policy.html")
                this@RegisterActivity.startActivity(intent)
            }
        }, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvPolicy.text = span
        // LinkMovementMethod routes taps to the ClickableSpan onClick handlers; without it the
        // spans are drawn but cannot be tapped.
        tvPolicy.movementMethod = LinkMovementMethod.getInstance()

        // Each tap flips flag and sets the matching left icon, so the icon shown always mirrors
        // flag.
        tvPolicy.setOnClickListener {
            if (flag) {
                flag = false
                tvPolicy.setCompoundDrawables(unDrawable, null, null, null)
            } else {
                flag = true
                tvPolicy.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        btnRegister.setOnClickListener(this)
        btnGetCode.setOnClickListener(this)

        //监听获取验证码倒计时
        btnGetCode.setOnChronometerTickListener { chronometer ->
            var time = ((chronometer.tag as Long)-(SystemClock.elapsedRealtime())/1000)
            // The tag holds the end time in whole seconds, set in startCode; e.g. started at 1000
            // s, the tag is 1060, so at 1015 s the button reads "(45)重新获取", and at 0 or below it
            // stops and is enabled again.
            if (time > 0) {
                chronometer.setText("(${time})重新获取")
            } else {
                chronometer.setText("重新获取")
                chronometer.stop()
                chronometer.isEnabled = true
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnGetCode -> {
                // Only the phone format is checked here; the already-registered check runs inside
                // getCode after its delay.
                if (!AppValidationMgr.isPhone(edtPhone.text.toString())) {
                    XToast.error(this, "请输入正确的手机号！").show()
                    return
                }
                AppKeyBoardMgr.hideInputMethod(this)
                //模拟请求
                getCode()
            }

            R.id.btnRegister -> {
                //注册
                register()
            }
        }
    }

    private fun register() {
        AppKeyBoardMgr.hideInputMethod(this)
        // Checks run in order and return at the first failure, so each tap shows at most one error
        // toast.
        if (!edtPhone.validate()) {
            XToast.error(this, "请输入正确的手机号！").show()
            return
        }
        if (TextUtils.isEmpty(edtName.text.toString())) {
            XToast.error(this, "用户名不可以为空！").show()
            return
        }
        if (TextUtils.isEmpty(edtPassword.text.toString())) {
            XToast.error(this, "密码不可以为空！").show()
            return
        }
        // Only lengths under 6 are rejected, so a six-character password passes.
        if (edtPassword.text.toString().length < 6) {
            XToast.error(this, "请输入大于六位数的密码！").show()
            return
        }
        if (edtPassword.text.toString() != edtPassword2.text.toString()) {
            XToast.error(this, "2次密码输入不正确").show()
            return
        }
        if (!flag) {
            XToast.error(this, "请同意并勾选“用户服务协议”！").show()
            return
        }
        showDialogLoading()
        // The rest runs after 1500 ms while the loading dialog is shown.
        Handler().postDelayed({
            hideDialogLoading()
            // The phone number as a Long is the user's Id, so the unique() lookup finds any
            // account already stored under that number.
            val phone = edtPhone.text.toString().toLong()
            val registered = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(phone))?.unique()
            if (registered != null) {
                XToast.error(this@RegisterActivity, "该手机号已注册！").show()
                return@postDelayed
            }
            val userData = UserData(
                phone,
                edtPassword.text.toString(),
                edtName.text.toString(),
                "",
                0,
                ""
            )
            // insertOrReplace would overwrite a row with the same Id, but the lookup above has
            // already returned when one exists.
            mDao?.insertOrReplace(userData)
            // Posts the new record under "register_success" for any observer of that key.
            LiveDataBus.get().with("register_success", UserData::class.java)
                .postValue(userData)
            XToast.success(this, "注册成功！").show()
            finish()

        }, 1500)
    }

    private fun getCode() {
        showDialogLoading()
        Handler().postDelayed({
            hideDialogLoading()
            val registered = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(edtPhone.text.toString().toLong()))?.unique()
            if (registered != null) {
                XToast.error(this@RegisterActivity, "该手机号已注册！").show()
                return@postDelayed
            }
            // Math.random() lies in [0,1), so the product lies in [100000, 1000000) and toInt
            // gives six digits; e.g. 0.5 gives 5.5 × 100000 = 550000.
            code = ((Math.random() * 9 + 1) * 100000).toInt().toString()
            startCode()
            AppToastMgr.shortToast(this@RegisterActivity, "验证获取成功！")
            edtCode.setText(code)
        }, 1500)
    }

    private fun startCode() {
        // Stores the deadline as elapsed seconds plus 60, which the tick listener subtracts the
        // current time from.
        btnGetCode.tag = SystemClock.elapsedRealtime() / 1000 + 60
        btnGetCode.setText("(60)重新获取")
        btnGetCode.start()//开始计时
        // Stays disabled until the tick listener sees the countdown reach zero, blocking repeat
        // requests meanwhile.
        btnGetCode.isEnabled = false
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)//总是显示软键盘
    }



}

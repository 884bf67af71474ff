/*
 * Shows one product passed in as a ShopBean and turns it into a coupon link the user can open.
 * initView sizes the layout and wires the buy and coupon taps. initData fills the views and starts
 * getCouponUrl, which chains into getShareUrl. Each step runs an HTTP GET on a worker thread, then
 * parses the result on the main thread through mHandler. The final step stores coupon_click_url,
 * which getCoupon needs before any tap does anything.
 */
package com.ixvovex.aichitutu.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppLogMessageMgr
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.ShopBean
import com.ixvovex.aichitutu.data.TaoUrl
import com.ixvovex.aichitutu.data.TbkBean
import com.ixvovex.aichitutu.util.GsonUtil
import com.ixvovex.aichitutu.util.HttpUtil
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.BaseWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader

class ShopDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.shop_detail_layout
    }

    private var userId: Long = 0

    private var mUserData: UserData? = null

    private lateinit var mDao: UserDataDao

    private lateinit var data: ShopBean

    private var loadingDialog: QMUITipDialog? = null

    override fun initView() {
        mDao = ThirdLibManager.greenDaoSession.userDataDao
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在请求")
            .create()
        // Sets the product image's height to the screen width, so the image area is square.
        ScreenUtil.setViewHeight(findViewById(R.id.ivShop), ScreenUtil.getScreenWidth(this))
        findViewById<View>(R.id.tvBuy).setOnClickListener { getCoupon() }
        findViewById<View>(R.id.clLQ).setOnClickListener { getCoupon() }
        // Worked example: with a 1080 px wide screen and 30dp equal to 90 px, the height is 990 /
        // 4.38, about 226 px.
        val couponHeight =
            (ScreenUtil.getScreenWidth(this) - DensityUtils.dip2px(this, 30f)).toFloat() / 4.38f
        ScreenUtil.setViewHeight(findViewById(R.id.clLQ), couponHeight.toInt())
        // The same 990 px split in three gives 330 px. tvLQ takes one third and clYHQ takes two
        // thirds (660 px) of the coupon row.
        val couponPartWidth =
            (ScreenUtil.getScreenWidth(this) - DensityUtils.dip2px(this, 30f)).toFloat() / 3.0f
        ScreenUtil.setViewWidth(findViewById(R.id.tvLQ), couponPartWidth.toInt())
        ScreenUtil.setViewWidth(findViewById(R.id.clYHQ), couponPartWidth.toInt() * 2)
    }

    /**
     * Both tap targets end here. Until the two network steps have stored a link, the string is
     * still empty, so taps do nothing.
     */
    private fun getCoupon() {
        if (TextUtils.isEmpty(coupon_click_url)) {
            return
        }
        if (isPkgInstalled("com.taobao.taobao")) {
            // 已安装淘宝时改用 taobao:// 协议直接在淘宝中打开
            val code = coupon_click_url.replace("https://", "")
            gotoShop(this, "taobao://$code")
        } else {
            // Without the app, the untouched https link is passed to the in-app web page under the
            // "url" extra.
            val intent = Intent(
                this@ShopDetailActivity,
                BaseWebActivity::class.java
            )
            intent.putExtra("url", coupon_click_url)
            startActivity(intent)
        }
    }

    /**
     * A missing package makes getPackageInfo throw NameNotFoundException; that is caught, so the
     * method returns false instead of crashing.
     */
    fun isPkgInstalled(pkgName: String?): Boolean {
        val packageInfo: PackageInfo? = try {
            packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        return packageInfo != null
    }

    /**
     * Any exception from parsing or starting the intent is caught and printed, for example when no
     * installed activity handles the scheme. The tap then silently does nothing.
     */
    fun gotoShop(activity: Activity, url: String?) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(url)
            intent.data = uri
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // The launching intent must carry a ShopBean under "data"; a missing or differently typed
        // extra makes this cast throw.
        data = intent.getSerializableExtra("data") as ShopBean
        // The fetch starts only after data is assigned, because the worker thread reads
        // data.getTao_id().
        getCouponUrl()
        findViewById<TextView>(R.id.tvDJQ).text = data.getCoupon_info_money() + "元优惠券"
        findViewById<TextView>(R.id.tvYXQ).text =
            "截止时间：" + data.getCoupon_end_time()
        GlideImageLoader.create(findViewById<ImageView>(R.id.ivShop))
            .loadImage(data.getPict_url())
        val title = findViewById<CommonTitleBar>(R.id.titleBar)
        title.centerTextView.text = data.getTitle()
        findViewById<QMUIRoundButton>(R.id.btnNow).text =
            "券后价" + data.getQuanhou_jiage()
        // A user_type of "0" picks the first price label and logo; every other value, including
        // null, takes the else branch.
        if (data.getUser_type() == "0") {
            findViewById<TextView>(R.id.tvOr).text =
                "淘宝价" + data.getSize()
            findViewById<TextView>(R.id.tvTitle).text = data.getTitle()
            val taobao = ContextCompat.getDrawable(this, R.mipmap.logo_tb)
            // setCompoundDrawables draws a drawable only within the bounds already set on it, so
            // the bounds are set first to the drawable's minimum size.
            if (taobao != null) taobao.setBounds(
                0,
                0,
                taobao.minimumWidth,
                taobao.minimumHeight
            )
            findViewById<TextView>(R.id.tvTitle).setCompoundDrawables(
                taobao,
                null,
                null,
                null
            )
        } else {
            findViewById<TextView>(R.id.tvOr).text =
                "天猫价" + data.getSize()
            findViewById<TextView>(R.id.tvTitle).text = data.getTitle()
            val tmall = ContextCompat.getDrawable(this, R.mipmap.tmallico)
            if (tmall != null) tmall.setBounds(
                0,
                0,
                tmall.minimumWidth,
                tmall.minimumHeight
            )
            findViewById<TextView>(R.id.tvTitle).setCompoundDrawables(
                tmall,
                null,
                null,
                null
            )
        }
        findViewById<TextView>(R.id.tvDesc).text = data.getJianjie()
        findViewById<TextView>(R.id.tvVolume).text =
            "月售" + data.getVolume()
        GlideImageLoader.create(findViewById<ImageView>(R.id.ivShopIcon))
            .loadCircleImage(data.getShopIcon())
        findViewById<TextView>(R.id.tvShopName).text = data.getShop_title()
        val pcDescContent = data.getPcDescContent()
        // When there is no detail content, the small images are shown instead, one ImageView per
        // "|"-separated entry. For example, "a|b" adds two views; an empty string still adds one
        // view with an empty address.
        if (TextUtils.isEmpty(pcDescContent)) {
            val images: String = data.getSmall_images()
            val ims: List<String> = images.split("|")
            for (i in ims) {
                val iv = ImageView(this)
                iv.layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                GlideImageLoader.create(iv).loadImage(i)
                findViewById<LinearLayout>(R.id.llDesc).addView(iv)
            }
        } else {
            // 详情图地址不带协议头，需补上 https:
            val images: List<String> = pcDescContent.split("|")
            for (i in images) {
                val iv = ImageView(this)
                iv.layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                GlideImageLoader.create(iv).loadImage("https:$i")
                findViewById<LinearLayout>(R.id.llDesc).addView(iv)
            }
        }
    }

    /**
     * 获取图片的初始缩放比例，以屏幕宽度与图片宽度之比为准，宽高都与屏幕相等时为 1.0
     */
    fun getInitImageScale(imagePath: String?): Float {
        // Worked example: with a 1080 x 1920 screen, a 540 x 800 image falls in the second branch
        // and returns 1080 / 540 = 2.0.
        val bm = BitmapFactory.decodeFile(imagePath)
        val wm: WindowManager = windowManager
        val width: Int = wm.defaultDisplay.width
        val height: Int = wm.defaultDisplay.height
        val bmWidth: Int = bm.getWidth()
        val bmHeight: Int = bm.getHeight()
        return if (bmWidth > width && bmHeight > height) {
            width * 1.0f / bmWidth
        } else if (bmWidth < width && bmHeight < height) {
            width * 1.0f / bmWidth
        } else if (bmWidth <= width && bmHeight > height) {
            width * 1.0f / bmWidth
        } else if (bmWidth > width && bmHeight <= height) {
            width * 1.0f / bmWidth
        } else {
            1.0f
        }
    }

    /**
     * Reads the stored user id from SharedPreferences and looks up that row. unique() yields null
     * when no row has that id, so mUserData can be null.
     */
    private fun updateView() {
        userId = SPUtils.getLong(this, SPKeys.getUserInfoKey(this))
        mUserData = mDao.queryBuilder()?.where(UserDataDao.Properties.Id.eq(userId))?.unique()
    }

    override fun initLiveDataBus() {}
    override fun setListener() {
        val title = findViewById<CommonTitleBar>(R.id.titleBar)
        // The title bar's left button closes the screen.
        title.leftImageButton.setOnClickListener { finish() }
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. The
     * Thread objects posted to it are only used as Runnables: their run() executes on the main
     * thread and they are never started.
     */
    var mHandler: Handler = Handler()
    /**
     * Starts empty; only a successful getShareUrl response replaces it.
     */
    var coupon_click_url: String = ""
    /**
     * Step one of two. The GET runs on a new thread, and its response is handed to the main thread
     * for parsing.
     */
    private fun getCouponUrl() {
        object : Thread() {
            override fun run() {
                val url =
                    "https://api.zhetaoke.com:10001/api/open_gaoyongzhuanlian.ashx?appkey=YOUR_APPKEY&sid=YOUR_SID&pid=YOUR_PID&num_iid=" + data.getTao_id() + "&signurl=1"
                val res = HttpUtil.sendGet(url, "utf-8")
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            val taoUrl =
                                GsonUtil.GsonToBean<TaoUrl>(res, TaoUrl::class.java)
                            // The url parsed from the first response becomes the address fetched
                            // by the second step. If parsing throws, the catch skips this call and
                            // the coupon link stays empty.
                            getShareUrl(taoUrl?.url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The raw response is logged whether or not parsing succeeded.
                        AppLogMessageMgr.d("xyw", res)
                    }
                })
            }
        }.start()
    }

    /**
     * Step two: fetches the given url off the main thread, then reads the nested coupon link from
     * the response on the main thread.
     */
    fun getShareUrl(url: String?) {
        object : Thread() {
            override fun run() {
                val res = HttpUtil.sendGet(url, "utf-8")
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            val tbkBean =
                                GsonUtil.GsonToBean<TbkBean>(res, TbkBean::class.java)
                            // If any level of the nested response is null, the !! throws. The
                            // catch below then leaves coupon_click_url at its previous value.
                            coupon_click_url =
                                tbkBean?.getTbk_privilege_get_response()?.getResult()?.getData()?.getCoupon_click_url()!!
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        AppLogMessageMgr.d("xyw", res)
                    }
                })
            }
        }.start()
    }
}

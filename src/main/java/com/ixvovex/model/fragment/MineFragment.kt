/*
 * Shows the user's own page: avatar, name and signature in the header, a cache-size row, and
 * entries for feedback, about, two bundled HTML pages and an update tip. initView gets the DAO and
 * builds one shared loading dialog. initData fills the header and cache size. initLiveDataBus
 * refreshes them when login, profile-edit or cache-clear events arrive. Cache clearing is split in
 * two: the click shows the loading dialog and starts the clear, and the "key_clear_cache_success"
 * event hides it. Every delayed tip goes through mHandler, so onDestroy can drop them all.
 */
package com.ixvovex.model.fragment

import android.content.Intent
import android.os.Handler
import android.text.TextUtils

import com.crush.greendao.UserDataDao
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.AboutUsActivity
import com.ixvovex.model.user.activity.FeedbackActivity
import com.ixvovex.model.util.ARouterUtil
import com.ixvovex.model.util.FileUtil
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.image.GlideImageLoader

import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * @desc   : 我的
 */
class MineFragment : BaseFragment() {

    // Null until initView runs; while null, updateUser finds no user and shows the signed-out
    // header.
    private var mDao: UserDataDao? = null
    private var mUserData: UserData? = null
    private var loadingDialog: QMUITipDialog? = null
    // Bound to the looper of the thread that creates the fragment; it holds every delayed show and
    // dismiss posted by this page.
    private val mHandler = Handler()

    override fun getLayoutId() = R.layout.fragment_mine

    override fun initView() {
        mDao = ThirdLibManager.greenDaoSession.userDataDao
        // One instance serves both the clear-cache and the update flows; the clear-cache event or
        // the update delay closes it.
        loadingDialog = QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create()
    }

    override fun initData() {
        updateUser()
        setCacheSize()
    }

    private fun setCacheSize() {
        tvClear.setRightString(FileUtil.getCacheSize(requireContext()))
    }

    override fun initLiveDataBus() {
        LiveDataBus.get().with("login_success", Boolean::class.java).observe(this, {
            updateUser()
        })
        LiveDataBus.get().with("edit_userinfo", Boolean::class.java).observe(this, { updateUser() })
        // The size is read again here rather than on click, so the row shows the size after
        // clearing.
        LiveDataBus.get().with("key_clear_cache_success", Boolean::class.java).observe(this, {
            loadingDialog?.dismiss()
            setCacheSize()
            val dialog = QMUITipDialog.Builder(activity).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord("清理成功").create()
            dialog.show()
            // Each success tip is a new dialog that closes itself after 800 ms.
            mHandler.postDelayed({ dialog.dismiss() }, 800)
        })
    }

    private fun updateUser() {
        // The stored id selects the row; if no row matches, unique() yields null and the header
        // falls back to the sign-in prompt.
        val uid = SPUtils.getLong(requireContext(), SPKeys.getUserInfoKey(requireContext()))
        mUserData = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(uid))?.unique()
        if (mUserData == null) { //没有数据
            ivAvatar.setImageResource(R.mipmap.avatar)
            tvName.text = "登录/注册"
            tvSign.text = ""
        } else { //有数据
            GlideImageLoader.create(ivAvatar).loadCirclePortrait(mUserData?.portrait!!)
            tvName.text = mUserData?.userName
            // A null or empty signature shows a placeholder instead of a blank line.
            if (TextUtils.isEmpty(mUserData?.signature)) tvSign.text = "暂无签名" else tvSign.text = mUserData?.signature
        }
    }

    override fun setListener() {
        clHeader.setOnClickListener { ARouterUtil.toUserInfoActivity(requireContext()) }
        tvFeedback.setOnClickListener { startActivity(Intent(activity, FeedbackActivity::class.java)) }
        tvClear.setOnClickListener {
            loadingDialog?.show()
            // The loading dialog stays open here; only the "key_clear_cache_success" event closes
            // it.
            FileUtil.clearImageAllCache(requireContext())
        }
        tvAbout.setOnClickListener { startActivity(Intent(activity, AboutUsActivity::class.java)) }
        tvYhxy.setOnClickListener { startActivity(Intent(activity, PrivacyWebActivity::class.java).putExtra("url", "file:///android_asset/user_agreement.html")) }
        tvYszz.setOnClickListener { startActivity(Intent(activity, PrivacyWebActivity::class.java).putExtra("url", "file:///android_asset/privacy_policy.html")) }
        tvUpdate.setOnClickListener {
            loadingDialog?.show()
            // A tap shows loading for 1500 ms, then the up-to-date tip for 800 ms, about 2.3 s in
            // all.
            mHandler.postDelayed({
                loadingDialog?.dismiss()
                val dialog = QMUITipDialog.Builder(activity).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord("已是最新版本").create()
                dialog.show()
                mHandler.postDelayed({ dialog.dismiss() }, 800)
            }, 1500)
        }
    }

    override fun onDestroy() {
        // 页面销毁后不再弹出、关闭提示框
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

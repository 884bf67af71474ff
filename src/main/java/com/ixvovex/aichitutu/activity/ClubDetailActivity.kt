/*
 * Shows the details of one club, passed as a Serializable ClubBean under the "data" extra, and
 * fills the cover, avatar and text fields from it. The join button checks login through
 * ARouterUtil. A logged-in user sees a loading dialog and then a success toast, with no request
 * made in between, while other users are sent to the login screen.
 */
package com.ixvovex.aichitutu.activity

import android.os.Handler

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.ClubBean
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.ARouterUtil
import com.ixvovex.model.util.image.GlideImageLoader

import kotlinx.android.synthetic.main.activity_club_detail.*

class ClubDetailActivity : BaseActivity() {

    private var loadingDialog: QMUITipDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_club_detail
    }

    override fun initData() {
    }

    override fun initView() {
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在请求")
            .create()
        // Callers must put a ClubBean under "data", because this cast throws for a missing extra
        // or any other type.
        val bean = intent.getSerializableExtra("data") as ClubBean
        // The cover and the avatar both load the same image path as circles.
        GlideImageLoader.create(ivCover).loadCircleImage(bean.imgpath)
        GlideImageLoader.create(ivAvatar).loadCircleImage(bean.imgpath)
        tvName.text = bean.name
        tvAddress.text = bean.address
        tvOld.text = bean.timestr
        tvHot.text = bean.concerndegree
        tvMember.text = bean.membercount
        tvDesc.text = bean.descs

        tvJoin.setOnClickListener {
            if (ARouterUtil.isLogin(this)) {
                loadingDialog?.show()
                // After 1500 ms on the main thread, the dialog is dismissed and a toast is shown
                // for 2000 ms.
                Handler().postDelayed({
                    loadingDialog?.dismiss()
                    XToast.success(this, "加入申请正在审核，请耐心等待", 2000).show()
                }, 1500)
            } else {
                ARouterUtil.toLoginActivity()
            }
        }
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }

}

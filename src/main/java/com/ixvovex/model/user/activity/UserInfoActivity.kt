/*
 * Shows and edits the profile of the signed-in user, identified by an id kept in shared
 * preferences and loaded as a UserData row through greenDAO. mDao must be set in initOperate
 * before initData queries it; initData then fills the views or, when no row matches, opens login
 * and clears the stored id. Each edit dialog or the image picker changes the single mUserData
 * object, writes it back with insertOrReplace, updates its view and posts true on the
 * "edit_userinfo" LiveDataBus channel. Quitting and account deletion both show a loading tip for
 * 1500 ms, reset the stored id to 0L and finish.
 */
package com.ixvovex.model.user.activity

import android.app.Activity
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.ARouterUtil
import com.ixvovex.model.util.GlideEngine
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.user_info_activity.*

class UserInfoActivity : BaseActivity(), View.OnClickListener {
    // Stays null until initOperate runs; every call on it is null-safe, so an early query just
    // yields null.
    private var mDao: UserDataDao? = null
    // Id read from preferences in initData; loginOut later uses it to pick the row to delete.
    private var userId:Long = 0

    // The row currently shown; the edit handlers change this same instance and then persist it.
    private var mUserData: UserData? = null
    // Shared by quit and loginOut to cover their 1500 ms delay.
    private var loadingDialog: QMUITipDialog? = null
    override fun getLayoutId(): Int = R.layout.user_info_activity

    override fun initOperate() {
        mDao = ThirdLibManager.greenDaoSession.userDataDao
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在请求")
            .create()
    }

    override fun initView() {
    }

    override fun initData() {
        // After a quit or delete this key holds 0L, so the lookup below finds no row unless one
        // has id 0.
        userId = SPUtils.getLong(this, SPKeys.getUserInfoKey(this))

        // unique() returns null when no row matches, which is the signed-out case handled next.
        mUserData = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(userId))?.unique()
        // A missing row sends the user to login and resets the stored id so later screens also
        // treat them as signed out.
        if(mUserData==null){
            ARouterUtil.toLoginActivity()
            SPUtils.put(this, SPKeys.getUserInfoKey(this), 0L)
        }else{
            tvUsername.text = mUserData?.userName
            if(!TextUtils.isEmpty(mUserData?.signature)){
                tvSign.text = mUserData?.signature
            }
            // Sex is stored as 1 or 2; any other value leaves the gender view with its layout
            // text.
            if(mUserData?.sex == 1){
                tvGender.text="男"
            }
            if(mUserData?.sex == 2){
                tvGender.text="女"
            }
            GlideImageLoader.create(ivAvatar).loadCirclePortrait(mUserData?.portrait!!)
        }

    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }

        btnLoginOut.setOnClickListener(this)

        rlUserAvatar.setOnClickListener(this)
        rlUserName.setOnClickListener(this)
        rlSign.setOnClickListener(this)
        rlGender.setOnClickListener(this)

        btnQuit.setOnClickListener(this)

    }
    override fun initLiveDataBus() {
    }

    // Routes all row and button clicks except the title bar's back button, which has its own
    // listener.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLoginOut -> loginOut()
            R.id.btnQuit -> quit()
            R.id.rlUserAvatar -> chooseAvatar()
            R.id.rlUserName -> editUserName()
            R.id.rlSign -> editSign()
            R.id.rlGender -> editSex()
        }
    }

    private fun editSex() {

        val items = arrayOf<CharSequence>("男", "女")
        var index = 0
        // The checked item matches the stored code, e.g. sex 2 preselects index 1; 1, 0 or unset
        // preselect index 0.
        if(mUserData?.sex==2){
            index = 1
        }
        QMUIDialog.CheckableDialogBuilder(this)
            .setCheckedIndex(index)
            .addItems(items) { dialog, which ->
                if(which==0){
                    tvGender.text="男"
                    mUserData?.sex = 1
                    // Unlike the name, signature and avatar edits, a gender change posts nothing
                    // on LiveDataBus.
                    mDao?.insertOrReplace(mUserData)
                }
                if(which==1){
                    tvGender.text="女"
                    mUserData?.sex = 2
                    mDao?.insertOrReplace(mUserData)
                }
                dialog.dismiss()
            }
            .create()
            .show()

    }

    // Blank input only shows a toast; the dialog still closes and the stored signature is kept.
    private fun editSign() {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder
            .setTitle("签名")
            .setPlaceholder("在此输入您的签名")
            .setDefaultText(mUserData?.signature)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction("取消") { dialog, index ->
                dialog.dismiss()
            }
            .addAction("确定") { dialog, index ->
                val text = builder.editText.text
                // Checks the Editable length, so a single space counts as non-empty and is saved.
                if (text.isNotEmpty()) {
                    mUserData?.signature = text.toString()
                    mDao?.insertOrReplace(mUserData)
                    LiveDataBus.get().with("edit_userinfo", Boolean::class.java).postValue(true)
                    tvSign.text = mUserData?.signature
                } else {
                    Toast.makeText(this, "请填入签名", Toast.LENGTH_SHORT).show()
                }
                dialog.dismiss()
            }
            .create()
            .show()
    }

    // Same flow as editSign, applied to userName and tvUsername.
    private fun editUserName() {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder
            .setTitle("昵称")
            .setPlaceholder("在此输入您的昵称")
            .setDefaultText(mUserData?.userName)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction("取消") { dialog, index ->
                dialog.dismiss()
            }
            .addAction("确定") { dialog, index ->
                val text = builder.editText.text
                if (text.isNotEmpty()) {
                    mUserData?.userName = text.toString()
                    mDao?.insertOrReplace(mUserData)
                    LiveDataBus.get().with("edit_userinfo", Boolean::class.java).postValue(true)
                    tvUsername.text = mUserData?.userName
                } else {
                    Toast.makeText(this, "请填入昵称", Toast.LENGTH_SHORT).show()
                }
                dialog.dismiss()
            }
            .create()
            .show()
    }

    // Opens the gallery for one image, cropped square with a circular mask; a cancel changes
    // nothing.
    private fun chooseAvatar() {
        PictureSelector.create(this as Activity)
            .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)
            .isCamera(false)
            .enableCrop(true)
            .circleDimmedLayer(true)//圆形裁剪
            .rotateEnabled(true)
            .setCircleStrokeWidth(3)//圈宽度
            .hideBottomControls(true)//预览相册图片下方底部栏
            .withAspectRatio(1, 1)//裁剪 比例
            .loadImageEngine(GlideEngine.createGlideEngine())
            .scaleEnabled(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {}
                override fun onResult(result: MutableList<LocalMedia>) {
                val localMedia: LocalMedia = result[0]
                // Stores the cropped file path rather than the original, so the portrait loaded in
                // initData is the cropped image.
                mUserData?.portrait = localMedia.cutPath

                mDao?.insertOrReplace(mUserData)

                GlideImageLoader.create(ivAvatar).loadCirclePortrait(localMedia.cutPath)
                LiveDataBus.get().with("edit_userinfo", Boolean::class.java).postValue(true)
            }
            })
    }

    // Signs out without touching the database row: only the stored id is reset, so the profile is
    // still there at the next login.
    private fun quit() {
        loadingDialog?.show()
        Handler().postDelayed({
            loadingDialog?.dismiss()

            // Runs inside the delayed callback, so the id is cleared only after the 1500 ms tip
            // closes.
            SPUtils.put(this, SPKeys.getUserInfoKey(this), 0L)
            LiveDataBus.get().with("edit_userinfo", Boolean::class.java).postValue(true)

            finish()
        }, 1500)
    }

    // Asks for confirmation, then deletes the user's row and signs out.
    private fun loginOut() {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle("账号注销")
            .setMessage("确认账号注销？")
            .addAction("取消") { dialog, index -> dialog.dismiss() }
            .addAction("注销") { dialog, index ->
                dialog.dismiss()
                loadingDialog?.show()
                Handler().postDelayed({
                    loadingDialog?.dismiss()
                    AppToastMgr.shortToast(this, "账号注销成功")

                    // Deletes by userId in one query; executeDeleteWithoutDetachingEntities leaves
                    // any cached entity attached to the session, and mUserData is not cleared
                    // before finish.
                    mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(userId))?.buildDelete()?.executeDeleteWithoutDetachingEntities()
                    SPUtils.put(this, SPKeys.getUserInfoKey(this), 0L)
                    LiveDataBus.get().with("edit_userinfo", Boolean::class.java).postValue(true)
                    finish()
                }, 1500)
            }
            .create().show()
    }
}

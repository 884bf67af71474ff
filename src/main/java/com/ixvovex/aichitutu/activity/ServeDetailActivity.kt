/*
 * Shows the details of one service item that arrives as a Serializable extra named "data". It
 * fills the text views and loads the cover. Each description image URL becomes its own zoomable
 * view; otherwise the description is shown as text. The call button places a phone call to the
 * number stored in phoneNum by initData, after first acquiring CALL_PHONE through EasyPermissions,
 * whose grant callback re-enters callPhone. The title bar's right button opens a sheet of report
 * reasons, and picking any of them only shows a success tip that closes after one second.
 */
package com.ixvovex.aichitutu.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.os.Handler
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.ServeData
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader
import java.io.File
import kotlinx.android.synthetic.main.serve_detail_layout.*
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class ServeDetailActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {
    private val PERMISSION_CALL_PHONE_MSG: String = "请授予权限，否则影响部分使用功能"
    private val PERMISSION_CALL_PHONE_CODE: Int = 10001
    /**
     * Stays empty until initData runs, and callPhone dials whatever it holds.
     */
    private var phoneNum = ""

    override fun initView() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        titleBar.rightImageButton.setOnClickListener {
            showSimpleBottomSheetList(true, true, false, "举报", 5, false, false)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.serve_detail_layout
    }

    override fun initData() {
        // A missing extra, or one of another type, makes this cast throw, so callers must put a
        // ServeData under "data".
        var data = intent.getSerializableExtra("data") as ServeData
        titleBar.centerTextView.text = data.title
        tvTitle.text = data.title
        tvDesc.text = data.desc
        tvPrice.text = data.price
        phoneNum = data.phone
        tvName.text = data.company
        btnType.text = data.companyType
        tvPhone.text = "手机：" + data.phone
        // The cover's height matches its width: the screen width minus 30dp. For example, a 1080px
        // screen at density 3 gives 1080 - 90 = 990px.
        ScreenUtil.setViewHeight(
            ivCover,
            ScreenUtil.getScreenWidth(this) - DensityUtils.dip2px(this, 30f)
        )
        GlideImageLoader.create(ivCover).loadImage(data.cover)
        // descCover is either a list of image URLs separated by "，" or plain text
        if (data.descCover.startsWith("http")) {
            var list = data.descCover.split("，")
            for (url in list) {
                // Each view is added to llDesc right away in URL order, so the layout order is
                // fixed even though the downloads finish in any order.
                val ivDesc = SubsamplingScaleImageView(this)
                // The view aligns to the top-left, and a minimum scale of 1 stops zooming out
                // below the image's native pixel size.
                ivDesc.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START)
                ivDesc.minScale = 1f
                // downloadOnly fetches the image into a local file rather than a bitmap, because
                // SubsamplingScaleImageView decodes tiles from a file URI itself.
                Glide.with(this).load(url).downloadOnly(object : SimpleTarget<File>() {
                    override fun onResourceReady(
                        resource: File,
                        transition: Transition<in File>?
                    ) {
                        val initScale = getInitImageScale(resource.absolutePath)

                        // The view starts at the computed scale, with the top-left corner (0,0) as
                        // its center point and orientation 0.
                        ivDesc.setImage(
                            ImageSource.uri(Uri.fromFile(File(resource.absolutePath))),
                            ImageViewState(initScale, PointF(0.0f, 0.0f), 0)
                        )
                    }
                })
                llDesc.addView(ivDesc)
            }
        } else {
            tvDesc2.visibility = View.VISIBLE
            tvDesc2.text = data.descCover
        }
    }

    /**
     * Decodes the whole bitmap only to read its size. Every matched branch returns screenWidth /
     * bitmapWidth, so the image width fills the screen. A 540x800 image on a 1080x1920 screen
     * gives 2.0, and a 2160x4000 image gives 0.5. Sizes that match no branch keep 1.0, for example
     * a width equal to the screen's with a height no greater than the screen's.
     */
    fun getInitImageScale(imagePath: String?): Float {
        var scale = 1.0f
        val bitmap = BitmapFactory.decodeFile(imagePath)
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        val bmWidth = bitmap.width
        val bmHeight = bitmap.height
        if (bmWidth > width && bmHeight > height) {
            scale = width * 1.0f / bmWidth
        } else if (bmWidth < width && bmHeight < height) {
            scale = width * 1.0f / bmWidth
        } else if (bmWidth <= width && bmHeight > height) {
            scale = width * 1.0f / bmWidth
        } else if (bmWidth > width && bmHeight <= height) {
            scale = width * 1.0f / bmWidth
        }
        return scale
    }

    /**
     * With the permission held, ACTION_CALL dials immediately without a confirmation screen.
     * Otherwise a request is made, and onPermissionsGranted calls back here so the call still goes
     * through after the user allows it.
     */
    fun callPhone() {
        if (EasyPermissions.hasPermissions(
                this,
                android.Manifest.permission.CALL_PHONE
            )
        ) {
            val callIntent = Intent(Intent.ACTION_CALL)
            callIntent.setData(Uri.parse("tel:$phoneNum"))
            startActivity(callIntent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                PERMISSION_CALL_PHONE_MSG,
                PERMISSION_CALL_PHONE_CODE,
                android.Manifest.permission.CALL_PHONE
            )
        }
    }


    override fun setListener() {
        btnCall.setOnClickListener {
            callPhone()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog opens only for a permanent denial; an ordinary denial does nothing,
        // so the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            AppSettingsDialog.Builder(this).build().show()

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        callPhone()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which turns it into the onPermissionsGranted or
        // onPermissionsDenied callback above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    private fun showSimpleBottomSheetList(
        gravityCenter: Boolean,
        addCancelBtn: Boolean,
        withIcon: Boolean,
        title: CharSequence,
        count: Int,
        allowDragDismiss: Boolean,
        withMark: Boolean
    ) {
        val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
        builder.setGravityCenter(gravityCenter)
            .setTitle(title)
            .setAddCancelBtn(addCancelBtn)
            .setAllowDrag(allowDragDismiss)
            .setNeedRightMark(withMark)
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                val tip = QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("举报成功")
                    .create()
                tip.show()
                // The Handler is tied to the looper of the thread running the click listener,
                // which is the main thread, so the dismiss runs on the UI thread.
                Handler().postDelayed({
                    tip.dismiss()
                }, 1000)
            }

        if (withMark) {
            builder.setCheckedIndex(40)
        }

        // The range 0..count is inclusive, so count 5 loops six times. Index 5 matches no branch,
        // which leaves exactly five report reasons.
        for (i in 0..count) {
            when (i) {
                0 -> {
                    builder.addItem("广告")
                }
                1 -> builder.addItem("色情")
                2 -> builder.addItem("反动")
                3 -> builder.addItem("抄袭")
                4 -> builder.addItem("其他")
            }
        }
        builder.build().show()
    }

}

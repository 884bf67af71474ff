/*
 * Shows a teacher's profile from the serialized TeacherBean passed as the data extra, and lets a
 * logged-in user phone the teacher. Tapping tvJoin sends a guest to login. For a logged-in user it
 * asks for CALL_PHONE if that permission is missing, and otherwise starts a direct call to the
 * bean's phone number.
 */
package com.ixvovex.aichitutu.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.TeacherBean
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.ARouterUtil
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.activity_teacher_detail.*
import pub.devrel.easypermissions.EasyPermissions

class TeacherDetailActivity : BaseActivity() {

    /**
     * Rationale text that EasyPermissions shows when requesting CALL_PHONE; the constant below is
     * the request code used with it.
     */
    private val PERMISSION_CALL_PHONE_MSG = "请授予权限，否则影响部分使用功能"
    private val PERMISSION_CALL_PHONE_CODE = 10001

    override fun getLayoutId(): Int = R.layout.activity_teacher_detail

    override fun initView() {
        val data = intent.getSerializableExtra("data") as TeacherBean
        GlideImageLoader.create(ivAvatar).loadCircleImage(data.headimgpath)
        tvName.text = data.name
        tvDesc.text = data.booknames
        tvDesc2.text = data.descs
        // The two parts are joined with no separator.
        tvOld.text = data.betweenYM.timestr + data.betweenYM.unit
        // Up to two sports are shown. With a comma present, the text before the first comma goes
        // to tvSport and the text between the first and second commas goes to tvSport2; e.g.
        // "a,b,c" shows a and b.
        if (data.sportname.contains(",")) {
            tvSport2.visibility = View.VISIBLE
            val sportList = data.sportname.split(",")
            tvSport.text = sportList[0]
            tvSport2.text = sportList[1]
        } else {
            tvSport2.visibility = View.GONE
            tvSport.text = data.sportname
        }
        tvJoin.setOnClickListener {
            if (ARouterUtil.isLogin(this)) {
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
                    val intent = Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:${data.phone}")
                    )
                    startActivity(intent)
                } else {
                    EasyPermissions.requestPermissions(
                        this,
                        PERMISSION_CALL_PHONE_MSG,
                        PERMISSION_CALL_PHONE_CODE,
                        Manifest.permission.CALL_PHONE
                    )
                }

            } else {
                ARouterUtil.toLoginActivity()
            }
        }
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish() }
    }
}

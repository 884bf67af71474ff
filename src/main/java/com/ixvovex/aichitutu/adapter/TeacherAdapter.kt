/*
 * Binds each TeacherBean into a teacher_item row of a quick-adapter list. convert sizes the avatar
 * to a height derived from the screen width and loads the head image through Glide. It then shows
 * the name with the teaching-age value and unit, and makes the whole row open
 * TeacherDetailActivity for that teacher.
 */
package com.ixvovex.aichitutu.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xuexiang.xui.utils.DensityUtils
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.activity.TeacherDetailActivity
import com.ixvovex.aichitutu.data.TeacherBean
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader

class TeacherAdapter(list: MutableList<TeacherBean>) : BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.teacher_item, list) {

    override fun convert(helper: BaseViewHolder, item: TeacherBean) {
        val ivAvatar = helper.getView<ImageView>(R.id.ivAvatar)
        val tvName = helper.getView<TextView>(R.id.tvName)
        // Height is the screen width minus 18dp of margin, divided by 1.5. For example, a 1080px
        // screen at density 3 gives (1080-54)/1.5 = 684px, which toInt truncates below.
        val picHeight = (ScreenUtil.getScreenWidth(context) - DensityUtils.dp2px(18f)) / 1.5f
        ScreenUtil.setViewHeight(ivAvatar, picHeight.toInt())

        val clItem = helper.getView<ConstraintLayout>(R.id.clItem)

        GlideImageLoader.create(ivAvatar).loadImage(item.headimgpath)
        tvName.text = "${item.name}(教龄：${item.betweenYM.timestr}${item.betweenYM.unit}）"

        clItem.setOnClickListener {
            val intent =  Intent(context, TeacherDetailActivity::class.java)
            // The whole bean is passed under the key data rather than just an id.
            intent.putExtra("data", item)
            context.startActivity(intent)
        }
    }
}

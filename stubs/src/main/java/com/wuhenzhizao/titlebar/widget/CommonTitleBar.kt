// Stand-in for CommonTitleBar (com.wuhenzhizao.titlebar), which no registry here serves:
// the title bar with a back button on the left (leftType), a title or a search box in the centre (centerType) and a text or
// an image button on the right (rightType); attrs in stubs/src/main/res/values/attrs.xml.
package com.wuhenzhizao.titlebar.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixvovex.aichitutu.R

class CommonTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    val leftImageButton = ImageButton(context)
    val centerTextView = TextView(context)
    val centerSearchEditText = EditText(context)
    val centerSearchRightImageView = ImageView(context)
    val rightTextView = TextView(context)
    val rightImageButton = ImageButton(context)

    init {
        // Only the three types, centerText, rightText and rightImageResource are read from XML in
        // this stub; the back icon, text colours, text sizes and bar height below are fixed,
        // unlike the library, which also takes these from its own attributes such as
        // leftImageResource, centerTextColor and centerTextSize.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar)
        val leftType = ta.getInt(R.styleable.CommonTitleBar_leftType, TYPE_LEFT_IMAGEBUTTON)
        val centerType = ta.getInt(R.styleable.CommonTitleBar_centerType, TYPE_CENTER_TEXTVIEW)
        val rightType = ta.getInt(R.styleable.CommonTitleBar_rightType, TYPE_RIGHT_NONE)
        centerTextView.text = ta.getString(R.styleable.CommonTitleBar_centerText)
        rightTextView.text = ta.getString(R.styleable.CommonTitleBar_rightText)
        val rightImageResource = ta.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0)
        ta.recycle()

        val barHeight = dp2px(48f)
        val textColor = Color.parseColor("#333333")

        //左边返回按钮
        leftImageButton.id = View.generateViewId()
        leftImageButton.setImageResource(android.R.drawable.ic_menu_revert)
        leftImageButton.background = null
        leftImageButton.visibility = if (leftType == TYPE_LEFT_IMAGEBUTTON) View.VISIBLE else View.GONE
        addView(leftImageButton, LayoutParams(barHeight, barHeight).apply {
            addRule(ALIGN_PARENT_LEFT)
            addRule(CENTER_VERTICAL)
        })

        //右边文字
        rightTextView.id = View.generateViewId()
        rightTextView.gravity = Gravity.CENTER
        rightTextView.textSize = 15f
        rightTextView.setTextColor(textColor)
        rightTextView.setPadding(dp2px(15f), 0, dp2px(15f), 0)
        rightTextView.visibility = if (rightType == TYPE_RIGHT_TEXTVIEW) View.VISIBLE else View.GONE
        addView(rightTextView, LayoutParams(LayoutParams.WRAP_CONTENT, barHeight).apply {
            addRule(ALIGN_PARENT_RIGHT)
            addRule(CENTER_VERTICAL)
        })

        //右边图片按钮
        rightImageButton.id = View.generateViewId()
        if (rightImageResource != 0) rightImageButton.setImageResource(rightImageResource)
        rightImageButton.background = null
        rightImageButton.visibility = if (rightType == TYPE_RIGHT_IMAGEBUTTON) View.VISIBLE else View.GONE
        addView(rightImageButton, LayoutParams(barHeight, barHeight).apply {
            addRule(ALIGN_PARENT_RIGHT)
            addRule(CENTER_VERTICAL)
        })

        //中间标题，左右留出按钮的位置以保持居中
        centerTextView.gravity = Gravity.CENTER
        centerTextView.textSize = 18f
        centerTextView.setTextColor(textColor)
        centerTextView.setSingleLine()
        centerTextView.ellipsize = TextUtils.TruncateAt.END
        centerTextView.visibility = if (centerType == TYPE_CENTER_TEXTVIEW) View.VISIBLE else View.GONE
        addView(centerTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = dp2px(80f)
            rightMargin = dp2px(80f)
            addRule(CENTER_VERTICAL)
        })

        //中间搜索框：输入框 + 右边清除图标
        val searchView = LinearLayout(context)
        searchView.gravity = Gravity.CENTER_VERTICAL
        searchView.background = GradientDrawable().apply {
            setColor(Color.parseColor("#F0F0F0"))
            cornerRadius = dp2px(17f).toFloat()
        }
        searchView.setPadding(dp2px(12f), 0, dp2px(4f), 0)
        centerSearchEditText.background = null
        centerSearchEditText.textSize = 14f
        centerSearchEditText.setTextColor(textColor)
        centerSearchEditText.inputType = InputType.TYPE_CLASS_TEXT
        centerSearchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        centerSearchEditText.setPadding(0, 0, 0, 0)
        searchView.addView(centerSearchEditText, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        centerSearchRightImageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        searchView.addView(centerSearchRightImageView, LinearLayout.LayoutParams(dp2px(28f), dp2px(28f)))
        searchView.visibility = if (centerType == TYPE_CENTER_SEARCHVIEW) View.VISIBLE else View.GONE
        addView(searchView, LayoutParams(LayoutParams.MATCH_PARENT, dp2px(34f)).apply {
            addRule(RIGHT_OF, leftImageButton.id)
            when (rightType) {
                TYPE_RIGHT_TEXTVIEW -> addRule(LEFT_OF, rightTextView.id)
                TYPE_RIGHT_IMAGEBUTTON -> addRule(LEFT_OF, rightImageButton.id)
                else -> rightMargin = dp2px(15f)
            }
            addRule(CENTER_VERTICAL)
        })
    }

    private fun dp2px(dpValue: Float): Int = (dpValue * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        //与 attrs.xml 中 leftType、centerType、rightType 的取值一致
        private const val TYPE_LEFT_IMAGEBUTTON = 1
        private const val TYPE_CENTER_TEXTVIEW = 1
        private const val TYPE_CENTER_SEARCHVIEW = 2
        private const val TYPE_RIGHT_NONE = 0
        private const val TYPE_RIGHT_TEXTVIEW = 1
        private const val TYPE_RIGHT_IMAGEBUTTON = 2
    }
}

// Stand-in for XUI (com.xuexiang.xui), which no registry here serves:
// a row with a left text and a right text
// (attrs sLeftTextString, sRightTextString in stubs/src/main/res/values/attrs.xml).
package com.xuexiang.xui.widget.textview.supertextview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvovex.aichitutu.R

class SuperTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val mLeftTextView = TextView(context)
    private val mRightTextView = TextView(context)

    /** 右边文字 */
    val rightString: String
        get() = mRightTextView.text.toString()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp2px(48f)
        // Only the left and right strings are read. XUI's SuperTextView also takes center text,
        // icons, colors and sizes from attributes; this stub ignores them and uses the fixed sizes
        // and colors below.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView)
        mLeftTextView.text = ta.getString(R.styleable.SuperTextView_sLeftTextString)
        mRightTextView.text = ta.getString(R.styleable.SuperTextView_sRightTextString)
        ta.recycle()
        mLeftTextView.textSize = 15f
        mLeftTextView.setTextColor(Color.parseColor("#333333"))
        mRightTextView.textSize = 14f
        mRightTextView.setTextColor(Color.parseColor("#999999"))
        val margin = dp2px(15f)
        addView(mLeftTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { leftMargin = margin })
        addView(mRightTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { rightMargin = margin })
    }

    fun setRightString(rightString: CharSequence?): SuperTextView {
        mRightTextView.text = rightString
        return this
    }

    private fun dp2px(dpValue: Float): Int = (dpValue * resources.displayMetrics.density + 0.5f).toInt()
}

/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties the field when that icon is tapped. The view registers itself as its
 * own focus and text listener in init, so both events drive setClearIconVisible, and every text
 * change is also forwarded to an optional OnTextChanged.
 */
package com.ixvovex.model.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.ixvovex.model.R

open class CustomClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyle), View.OnFocusChangeListener, TextWatcher {
    private var hasFocus: Boolean = false
    private var mClearDrawable: Drawable? = null
    private var textChanged: OnTextChanged? = null

    fun setOnTextChanged(textChanged: OnTextChanged) {
        this.textChanged = textChanged
    }

    init {
        init()
    }

    private fun init() {
        // Index 2 is the right drawable; one set in the layout is kept, otherwise the default
        // clear icon is used.
        mClearDrawable = compoundDrawables[2]
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_edittext_clear)
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set to its
        // intrinsic size first.
        mClearDrawable!!.setBounds(0, 0, mClearDrawable!!.intrinsicWidth, mClearDrawable!!.intrinsicHeight)
        setClearIconVisible(false)
        // Replaces any focus listener set from outside; setting another one later stops the icon
        // from following focus.
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (compoundDrawables[2] != null) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                val rect = compoundDrawables[2].bounds
                val height = rect.height()
                // 清除图标在竖直方向居中时的上边界
                val disY = (this.height - height) / 2
                // Hit test on the icon column: with width 600, paddingRight 20 and
                // totalPaddingRight 80, x must lie in 520..580; with view height 100 and icon
                // height 40, y must lie in 30..70.
                if (x > width - totalPaddingRight && x < width - paddingRight && y > disY && y < disY + height) {
                    // Clearing fires onTextChanged, which hides the icon while focused; the event
                    // still goes on to super.
                    setText("")
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        if (hasFocus) {
            setClearIconVisible(text!!.length > 0)
        } else {
            setClearIconVisible(false)
        }
    }

    /**
     * 设置清除图标显示与隐藏，调用 setCompoundDrawables 为 EditText 绘制左上右下（0,1,2,3,）的图标
     *
     * @param visible
     */
    private fun setClearIconVisible(visible: Boolean) {
        val right = if (visible) mClearDrawable else null
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3])
    }

    /**
     * 输入框内容改变，文本变化前
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * 输入框内容改变，文本变化时
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Changes made while unfocused, such as a programmatic setText, leave the icon hidden.
        if (hasFocus) {
            setClearIconVisible(s.isNotEmpty())
        }
        textChanged?.onTextChanged(s, start, count, after, this)
    }

    /**
     * 输入框内容改变，文本变化后
     *
     * @param s
     */
    override fun afterTextChanged(s: Editable) {

    }

    interface OnTextChanged {
        fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int, clearEditText: CustomClearEditText)
    }
}

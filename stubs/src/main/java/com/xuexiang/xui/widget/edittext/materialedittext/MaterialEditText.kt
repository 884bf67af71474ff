// Stand-in for XUI (com.xuexiang.xui), which no registry here serves:
// an edit text whose validate() checks its text against met_regexp and shows met_errorMessage otherwise
// (attrs in stubs/src/main/res/values/attrs.xml).
package com.xuexiang.xui.widget.edittext.materialedittext

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.ixvovex.aichitutu.R

class MaterialEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val mRegexp: String?
    private val mErrorMessage: String?

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText)
        mRegexp = ta.getString(R.styleable.MaterialEditText_met_regexp)
        mErrorMessage = ta.getString(R.styleable.MaterialEditText_met_errorMessage)
        ta.recycle()
    }

    /**
     * 校验输入是否符合 met_regexp，不符合时显示 met_errorMessage
     */
    fun validate(): Boolean {
        val regexp = mRegexp ?: return true
        val isValid = Regex(regexp).matches(text?.toString() ?: "")
        error = if (isValid) null else mErrorMessage
        return isValid
    }
}

/*
 * Shows a dialog with a privacy notice whose two underlined, coloured phrases each open
 * PrivacyWebActivity on a bundled HTML page, plus two buttons that dismiss it and report the
 * choice to a PrivacyListener. Each call to show builds a new Dialog and layout and keeps only the
 * latest in privacyDialog.
 */
package com.ixvovex.model.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr
import com.ixvovex.model.R
import com.ixvovex.model.base.PrivacyWebActivity

class PrivacyDialog(private val context: Context, private val mListener: PrivacyListener) {
    private var privacyDialog: Dialog? = null

    fun show() {
        privacyDialog = Dialog(context, R.style.zm_share_dialog_style)
        // Inflated with no parent, so the root's layout width and height from XML are not applied.
        val layout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.privacy_dialog, null) as LinearLayout
        layout.minimumWidth = 10000

        with(layout) {
            findViewById<Button>(R.id.btnCancel).setOnClickListener {
                privacyDialog?.dismiss()
                mListener.onCancel()
            }

            findViewById<Button>(R.id.btnAgreed).setOnClickListener {
                privacyDialog?.dismiss()
                mListener.onAgreed()
            }

            val tvPrivacyContent = findViewById<TextView>(R.id.tvPrivacyContent)
            val color = ContextCompat.getColor(this@PrivacyDialog.context, R.color.base_color)
            val style = SpannableStringBuilder()
            val content = "欢迎来到" + AppApplicationMgr.getAppName(this@PrivacyDialog.context) +
                    "\n" + "我们深知个人信息对你的重要性，也感谢你对我们的信任。" +
                    "\n" + "使用此应用过程中需要使用网络权限、位置权限等相应权限，我们会严格保密你的个人信息并不会向第三方共享你的信息。" +
                    "要了解协议和隐私的更多内容，请阅读"
            // The two link phrases are appended after content, so their offsets follow from
            // content.length.
            style.append(content).append("用户协议")
            style.append("和").append("隐私条款")
            // Span offsets count characters: 用户协议 is 4 characters, covering content.length to
            // content.length+4; 和 takes one more, so 隐私条款 covers content.length+5 to
            // content.length+9. Editing either phrase or the connector means changing these
            // numbers.
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@PrivacyDialog.context, PrivacyWebActivity::class.java)
                    // PrivacyWebActivity receives the page to load through the "url" extra.
                    intent.putExtra("url", "file:///android_asset/user_agreement.html")
                    this@PrivacyDialog.context.startActivity(intent)
                }

                // Paints the link underlined in base_color instead of the default link style.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.color = color
                }
            }, content.length, content.length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@PrivacyDialog.context, PrivacyWebActivity::class.java)
                    intent.putExtra("url", "file:///android_asset/privacy_policy.html")
                    this@PrivacyDialog.context.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.color = color
                }
            }, content.length + 5, content.length + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPrivacyContent.text = style
            // Adds base_color foreground spans over the same two ranges as the clickable spans.
            style.setSpan(ForegroundColorSpan(color), content.length, content.length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(ForegroundColorSpan(color), content.length + 5, content.length + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView does not deliver taps to
            // ClickableSpan.onClick.
            tvPrivacyContent.movementMethod = LinkMovementMethod.getInstance()
            tvPrivacyContent.text = style
        }

        // Only outside touches are blocked; the back key can still cancel the dialog, which calls
        // neither listener method.
        privacyDialog?.setCanceledOnTouchOutside(false)
        privacyDialog?.setContentView(layout)
        privacyDialog?.show()
    }

    interface PrivacyListener {

        fun onAgreed()

        fun onCancel()
    }

    companion object {

        const val TAG = "ZMPrivacyDialog"
    }

}

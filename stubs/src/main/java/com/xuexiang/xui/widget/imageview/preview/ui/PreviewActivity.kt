// Stand-in for XUI (com.xuexiang.xui), which no registry here serves:
// the full-screen image pager (ViewPager2 of ImageViews loaded with Glide) with an "n/total" count; a tap closes it.
package com.xuexiang.xui.widget.imageview.preview.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder

class PreviewActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val urls: List<String> = intent.getStringArrayListExtra(PreviewBuilder.KEY_URLS) ?: emptyList()
        val index = intent.getIntExtra(PreviewBuilder.KEY_POSITION, 0)
        val showNumber = intent.getSerializableExtra(PreviewBuilder.KEY_TYPE) == PreviewBuilder.IndicatorType.Number

        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val viewPager = ViewPager2(this)
        val tvIndex = TextView(this)
        tvIndex.setTextColor(Color.WHITE)
        tvIndex.textSize = 16f
        tvIndex.visibility = if (showNumber) View.VISIBLE else View.GONE

        viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = urls.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val imageView = ImageView(parent.context)
                imageView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                // A plain ImageView fitted to the page. XUI's preview lets an image be
                // pinch-zoomed and dragged down to close; here images cannot be zoomed, and only a
                // tap closes the screen.
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                //点击图片关闭预览
                imageView.setOnClickListener { finish() }
                return object : RecyclerView.ViewHolder(imageView) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(this@PreviewActivity).load(urls[position]).into(holder.itemView as ImageView)
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tvIndex.text = String.format("%d/%d", position + 1, urls.size)
            }
        })
        viewPager.setCurrentItem(index, false)
        tvIndex.text = String.format("%d/%d", index + 1, urls.size)

        root.addView(viewPager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL
        )
        lp.topMargin = (30 * resources.displayMetrics.density).toInt()
        root.addView(tvIndex, lp)
        setContentView(root)
    }
}

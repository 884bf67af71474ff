// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
// a line at the bottom under the current title, following the pager as it scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {

    /** MODE_MATCH_EDGE 标题宽，MODE_WRAP_CONTENT 文字宽，MODE_EXACTLY 固定宽 lineWidth */
    var mode = MODE_MATCH_EDGE

    var lineWidth = 0f

    /**
     * Fixed at 3dp here, with no setter. MagicIndicator's LinePagerIndicator lets the height,
     * offsets, corner radius and start and end interpolators be set; none of these exist in this
     * stub, so the line always moves linearly and has square corners.
     */
    private val mLineHeight = UIUtil.dip2px(context, 3.0).toFloat()
    private var mColors: List<Int> = emptyList()
    private var mPositionDataList: List<PositionData> = emptyList()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mLineRect = RectF()

    fun setColors(vararg colors: Int) {
        mColors = colors.toList()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(mLineRect, mPaint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (mPositionDataList.isEmpty()) return
        val last = mPositionDataList.size - 1
        val (left1, right1) = edges(mPositionDataList[minOf(position, last)])
        val (left2, right2) = edges(mPositionDataList[minOf(position + 1, last)])
        if (mColors.isNotEmpty()) {
            val color1 = mColors[position % mColors.size]
            val color2 = mColors[(position + 1) % mColors.size]
            mPaint.color = ArgbEvaluator().evaluate(positionOffset, color1, color2) as Int
        }
        mLineRect.set(
            left1 + (left2 - left1) * positionOffset, height - mLineHeight,
            right1 + (right2 - right1) * positionOffset, height.toFloat()
        )
        invalidate()
    }

    private fun edges(data: PositionData): Pair<Float, Float> = when (mode) {
        MODE_WRAP_CONTENT -> Pair(data.contentLeft.toFloat(), data.contentRight.toFloat())
        MODE_EXACTLY -> {
            val center = (data.left + data.right) / 2f
            Pair(center - lineWidth / 2, center + lineWidth / 2)
        }
        else -> Pair(data.left.toFloat(), data.right.toFloat())
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        mPositionDataList = dataList
    }

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
        const val MODE_EXACTLY = 2
    }
}

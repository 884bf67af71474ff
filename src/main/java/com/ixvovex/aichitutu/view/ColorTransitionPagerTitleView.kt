/*
 * A pager tab title whose text colour blends between normalColor and selectedColor as the pager
 * scrolls. Leaving fades from selected to normal, entering fades the other way, and settling snaps
 * to the end colour.
 */
package com.ixvovex.aichitutu.view

import android.animation.ArgbEvaluator
import android.content.Context

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 滑动时文字颜色在normalColor和selectedColor之间渐变的标题
 */
class ColorTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    private val mArgbEvaluator = ArgbEvaluator()

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // A leavePercent of 0 gives selectedColor and 1 gives normalColor. A value of 0.5 is
        // halfway on each ARGB channel. ArgbEvaluator returns Any, hence the cast.
        setTextColor(mArgbEvaluator.evaluate(leavePercent, selectedColor, normalColor) as Int)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(mArgbEvaluator.evaluate(enterPercent, normalColor, selectedColor) as Int)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        // Snapping to the exact colour clears any blend left when a scroll ends between steps.
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }
}

/*
 * Forwards ViewPager2 page-change events to a MagicIndicator so the indicator follows scrolling
 * and selection.
 */
package com.ixvovex.model.util

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * description：ViewPager2绑定抽取page滚动
 */
object ViewPager2Helper {
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // Each call registers a new callback and nothing here unregisters it, so binding the same
        // pair twice delivers every event to the indicator twice.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })
    }
}

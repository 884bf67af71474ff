/*
 * Converts between dp, sp and pixels using the context's display metrics, reports the size of the
 * default display and the status bar height, and resizes views by editing their layout params.
 * Conversions to Int truncate toward zero, so a value converted there and back can lose a unit.
 * Methods that accept a null context return 0, [0, 0], "0x0" or -1 instead of throwing.
 */
package com.ixvovex.model.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager

/**
 * description：屏幕工具类
 */
object ScreenUtil {

    /**
     * applyDimension multiplies the value by density and toInt truncates: for example, 10dp at
     * density 2.75 gives 27.5, which is returned as 27.
     */
    fun dp2px(context: Context?, dpVal: Float): Int {
        return if (context == null) {
            0
        } else TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * The inverse of dp2px, also truncated: 27px at density 2.75 gives 9.8, returned as 9, so 10dp
     * does not survive the round trip.
     */
    fun px2dp(context: Context, pxVal: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxVal / scale).toInt()
    }

    /**
     * Uses the scaled density, which includes the user's font scale, so the result grows with the
     * system font size setting.
     */
    fun sp2px(context: Context, spVal: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, spVal,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Returns a Float, unlike px2dp, so nothing is truncated here.
     */
    fun px2sp(context: Context, pxVal: Float): Float {
        return (pxVal / context.resources.displayMetrics.scaledDensity)
    }

    fun getScreenWidth(context: Context?): Int {
        if (context == null) return 0
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        // getMetrics fills outMetrics in place from the window manager's default display.
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    fun getScreenHeight(context: Context?): Int {
        if (context == null) return 0
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    /**
     * 获得屏幕宽度和高度，0为宽，1为高
     */
    fun getScreenWidthHeight(context: Context?): IntArray {
        return if (context == null) intArrayOf(0, 0) else intArrayOf(
            getScreenWidth(
                context
            ), getScreenHeight(context)
        )
    }

    fun getScreenWidthAndHeight(context: Context?): String {
        // The result is the width, an "x", then the height, for example "1080x2340".
        return if (context == null) "0x0" else getScreenWidth(context).toString() + "x" + getScreenHeight(
            context
        )
    }

    /**
     * 获取通知栏高度
     */
    @SuppressLint("PrivateApi")
    fun getStatusHeight(context: Context?): Int {
        if (context == null) return -1
        var statusBarHeight = -1
        try {
            // Reads the internal resource id for status_bar_height by reflection and then resolves
            // it to pixels. Any failure, such as the class or field being unavailable, is logged
            // and leaves the -1 sentinel in place.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val `object` = clazz.newInstance()
            val height = Integer.parseInt(
                clazz.getField("status_bar_height").get(`object`).toString()
            )
            statusBarHeight = context.resources.getDimensionPixelSize(height)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return statusBarHeight
    }

    /**
     * 设置view的宽高(参数必须是像素)
     */
    fun setViewLay(iv: View, side: Int) {
        // The view must already have layout params. Assigning them back makes the view request a
        // new layout; changing the fields alone does not.
        val para = iv.layoutParams
        para.height = side
        para.width = side
        iv.layoutParams = para
    }

    fun setViewHeight(iv: View, height: Int) {
        val para = iv.layoutParams
        para.height = height
        iv.layoutParams = para
    }

    /**
     * 设置view的宽高(参数必须是像素)
     */
    fun setViewLay(iv: View, height: Int, width: Int) {
        // In this overload the height argument comes before the width.
        val para = iv.layoutParams
        para.height = height
        para.width = width
        iv.layoutParams = para
    }

    fun setViewWidth(iv: View, width: Int) {
        val para = iv.layoutParams
        para.width = width
        iv.layoutParams = para
    }

}

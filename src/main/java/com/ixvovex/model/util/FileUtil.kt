/*
 * Reports and clears Glide's image cache. The size is summed recursively over Glide's default
 * internal disk-cache folder and formatted with one decimal. Clearing wipes memory at once and
 * disk on a new thread, then posts key_clear_cache_success on LiveDataBus.
 */
package com.ixvovex.model.util

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 图片缓存工具类
 */
object FileUtil {

    /**
     * Glide 磁盘缓存大小
     */
    fun getCacheSize(context: Context): String {
        // The folder is Glide's default disk cache under cacheDir. A custom cache location
        // elsewhere would not be counted.
        val dir = File(context.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)
        return getFormatSize(getFolderSize(dir).toDouble())
    }

    /**
     * 清除图片缓存，完成后发送 key_clear_cache_success
     */
    fun clearImageAllCache(context: Context) {
        // The application context keeps the background thread from holding an Activity.
        val appContext = context.applicationContext
        // 内存缓存在主线程清除
        Glide.get(appContext).clearMemory()
        // 磁盘缓存在子线程清除
        Thread {
            Glide.get(appContext).clearDiskCache()
            // postValue is used rather than setValue because this runs on a background thread.
            LiveDataBus.get().with("key_clear_cache_success", Boolean::class.java).postValue(true)
        }.start()
    }

    private fun getFolderSize(file: File): Long {
        if (file.isFile) return file.length()
        // listFiles returns null for a missing or unreadable folder, which counts as 0 bytes.
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L
    }

    private fun getFormatSize(size: Double): String {
        val kiloByte = size / 1024
        // Each step divides by 1024: 1536 bytes gives 1.5KB, and 5,242,880 gives 5.0MB.
        if (kiloByte < 1) return format(size) + "B"
        val megaByte = kiloByte / 1024
        if (megaByte < 1) return format(kiloByte) + "KB"
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) return format(megaByte) + "MB"
        return format(gigaByte) + "GB"
    }

    private fun format(value: Double): String {
        // BigDecimal(Double) keeps the exact binary value before rounding HALF_UP to one place,
        // and toPlainString avoids exponent notation.
        return BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString()
    }
}

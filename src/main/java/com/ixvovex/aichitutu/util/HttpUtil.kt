/*
 * Fetches a URL with a plain HttpURLConnection GET. The address is percent-encoded first, then the
 * whole body is read and decoded with the given charset. Any failure yields an empty string,
 * including a null url, an unknown charset name or a timeout.
 */
package com.ixvovex.aichitutu.util

import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

object HttpUtil {

    /**
     * GET请求，返回按charset解码的内容，失败返回""
     */
    fun sendGet(url: String?, charset: String): String {
        var conn: HttpURLConnection? = null
        return try {
            conn = URL(encodeUrl(url!!)).openConnection() as HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.inputStream.use { String(it.readBytes(), Charset.forName(charset)) }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } finally {
            conn?.disconnect()
        }
    }

    /**
     * 地址中的中文等非ASCII字符按UTF-8转成%XX
     */
    private fun encodeUrl(url: String): String {
        val sb = StringBuilder()
        for (b in url.toByteArray(Charsets.UTF_8)) {
            // Byte is signed, so the mask turns -28 into 0xE4. Printable ASCII 0x21..0x7E is kept,
            // including %, so existing escapes pass through unchanged. Space becomes %20, and 中
            // becomes %E4%B8%AD.
            val i = b.toInt() and 0xff
            if (i in 0x21..0x7e) {
                sb.append(i.toChar())
            } else {
                sb.append(String.format("%%%02X", i))
            }
        }
        return sb.toString()
    }
}

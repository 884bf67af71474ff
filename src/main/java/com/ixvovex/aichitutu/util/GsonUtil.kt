/*
 * Turns a JSON string into an instance of a given class with one shared Gson instance. A parse
 * failure returns null instead of throwing.
 */
package com.ixvovex.aichitutu.util

import com.google.gson.Gson

object GsonUtil {

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * json转bean，解析失败返回null
     */
    fun <T> GsonToBean(json: String?, cls: Class<T>): T? {
        return try {
            gson.fromJson(json, cls)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

/*
 * Stores and reads primitive values in Android SharedPreferences, using the file named by
 * FILE_NAME unless the caller passes a store file. Each short overload forwards to the full
 * overload that takes a store file. Writes are collected on an Editor and then flushed by
 * SharedPreferencesCompat, which uses the asynchronous apply and falls back to a blocking commit
 * only if the reflective call fails. Reads return fixed fallbacks (0, 0f, 0L, false or an empty
 * string) when a key is absent, so use contains to tell an absent key from a stored zero.
 */
package com.ixvovex.model.util

import android.content.Context
import android.content.SharedPreferences
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * description： sp存取工具类
 */
object SPUtils {
    /**
     * Default preferences file for every overload that takes no store file.
     */
    private const val FILE_NAME = "crush_sp"

    fun put(context: Context?, key: String, value: Any) {
        put(context, FILE_NAME, key, value)
    }

    /**
     * 在sp存取值  key-value
     */
    fun put(context: Context?, storeFile: String, key: String, value: Any?, mode: Int = Context.MODE_PRIVATE) {
        // A null value or context makes the write a silent no-op, so nothing is ever stored as
        // null and callers get no sign that the write was skipped.
        if (value == null || context == null) {
            return
        }
        val editor = context.getSharedPreferences(storeFile, mode).edit()
        // Chooses the editor method by runtime type. Any other type falls into the else branch: a
        // Double 1.5 is stored as the string "1.5", so it must be read back with getString,
        // because getFloat on that key throws ClassCastException.
        when (value) {
            is String -> {
                editor.putString(key, value)
            }
            is Int -> {
                editor.putInt(key, value)
            }
            is Boolean -> {
                editor.putBoolean(key, value)
            }
            is Float -> {
                editor.putFloat(key, value)
            }
            is Long -> {
                editor.putLong(key, value)
            }
            else -> {
                editor.putString(key, value.toString())
            }
        }
        // Without this step the edits stay in the editor and never reach the preferences.
        SharedPreferencesCompat.apply(editor)
    }

    fun getInt(context: Context, key: String): Int {
        return getInt(context, FILE_NAME, key)
    }

    fun getInt(context: Context, storeFile: String, key: String): Int {
        val sharedPreferences = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        // An absent key yields 0, which cannot be told apart from a stored 0.
        return sharedPreferences.getInt(key, 0)
    }

    fun getString(context: Context?, key: String): String {
        return getString(context, FILE_NAME, key, "")
    }

    fun getString(context: Context?, key: String, value: String): String {
        return getString(context, FILE_NAME, key, value)
    }

    /**
     * Here the context comes last, so this overload differs from getString(context, key, value)
     * only in argument order; swapping the arguments silently selects the other overload.
     */
    fun getString(storeFile: String, key: String, context: Context?): String {
        return getString(context, storeFile, key, "")
    }

    fun getString(context: Context?, storeFile: String, key: String, value: String, mode: Int = Context.MODE_PRIVATE): String {
        // A null context returns an empty string, not the caller's default, whereas getBoolean
        // returns its default in the same case.
        if (context == null) {
            return ""
        }
        val sharedPreferences = context.getSharedPreferences(storeFile, mode)
        // With a non-null default, getString returns the stored string or that default; the null
        // check only guards the !! on the second read.
        return if (sharedPreferences.getString(key, value) != null) {
            sharedPreferences.getString(key, value)!!
        } else ""
    }

    fun getBoolean(context: Context?, key: String): Boolean {
        return getBoolean(context, FILE_NAME, key, false)
    }

    fun getBoolean(context: Context?, key: String, value: Boolean): Boolean {
        return getBoolean(context, FILE_NAME, key, value)
    }

    fun getBoolean(context: Context?, storeFile: String, key: String, value: Boolean = false): Boolean {
        if (context == null) return value
        val sharedPreferences = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(key, value)
    }

    fun getFloat(context: Context, key: String): Float {
        return getFloat(context, FILE_NAME, key)
    }

    fun getFloat(context: Context, storeFile: String, key: String): Float {
        val sharedPreferences = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        // An absent key yields 0f.
        return sharedPreferences.getFloat(key, 0f)
    }

    fun getLong(context: Context, key: String): Long {
        return getLong(context, FILE_NAME, key)
    }

    fun getLong(context: Context, storeFile: String, key: String): Long {
        val sharedPreferences = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        return sharedPreferences.getLong(key, 0L)
    }

    fun remove(context: Context, key: String) {
        remove(context, FILE_NAME, key)
    }

    fun remove(context: Context, storeFile: String, key: String) {
        val editor = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE).edit()
        // The removal is only queued on the editor and takes effect when
        // SharedPreferencesCompat.apply flushes it.
        editor.remove(key)
        SharedPreferencesCompat.apply(editor)
    }

    fun clear(context: Context, storeFile: String = FILE_NAME) {
        val editor = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE).edit()
        editor.clear()
        SharedPreferencesCompat.apply(editor)
    }

    fun contains(context: Context, key: String): Boolean {
        return contains(context, FILE_NAME, key)
    }

    fun contains(context: Context, storeFile: String, key: String): Boolean {
        val sharedPreferences = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        return sharedPreferences.contains(key)
    }

    fun getAll(context: Context, storeFile: String = FILE_NAME): Map<String, *> {
        val sharedPreferences = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        return sharedPreferences.all
    }

    private object SharedPreferencesCompat {
        /**
         * Looked up once, when SharedPreferencesCompat is first used, and reused for every later
         * write.
         */
        private val sApplyMethod = findApplyMethod()

        private fun findApplyMethod(): Method? {
            return try {
                val clz = SharedPreferences.Editor::class.java
                // Throws NoSuchMethodException only if Editor has no public no-argument apply; in
                // that case the lookup stays null.
                clz.getMethod("apply")
            } catch (e: NoSuchMethodException) {
                null
            }
        }

        /**
         * apply updates the in-memory preferences at once and writes to disk in the background, so
         * a read made right after put already sees the new value.
         */
        fun apply(editor: SharedPreferences.Editor) {
            try {
                // A successful invoke returns early. Reflection errors are caught silently and
                // fall through to commit, which writes to disk on the calling thread.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor)
                    return
                }
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
            // 在旧的平台上
            editor.commit()
        }
    }
}

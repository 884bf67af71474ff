/*
 * Opens the login, register and user-info screens with plain Intents. It chooses user info or
 * login from a saved user id, and falls back to the application context when no context is given.
 */
package com.ixvovex.model.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.LoginActivity
import com.ixvovex.model.user.activity.RegisterActivity
import com.ixvovex.model.user.activity.UserInfoActivity

/**
 * 页面跳转（用 Intent 打开，不依赖 ARouter 的路由表）
 */
object ARouterUtil {

    /**
     * 登录页
     */
    fun toLoginActivity() {
        // No context is passed, so start uses ThirdLibManager.applicationContext and adds
        // FLAG_ACTIVITY_NEW_TASK.
        start(null, LoginActivity::class.java)
    }

    /**
     * 注册页
     */
    fun toRegisterActivity() {
        start(null, RegisterActivity::class.java)
    }

    /**
     * 已登录打开用户信息，未登录打开登录页
     */
    fun toUserInfoActivity(context: Context) {
        if (isLogin(context)) {
            start(context, UserInfoActivity::class.java)
        } else {
            start(context, LoginActivity::class.java)
        }
    }

    /**
     * 是否已登录：登录时保存的用户 id 不为 0
     */
    fun isLogin(context: Context): Boolean {
        // The stored id is read under a per-context key. A missing value is treated as 0 only if
        // SPUtils.getLong defaults to 0.
        return SPUtils.getLong(context, SPKeys.getUserInfoKey(context)) != 0L
    }

    private fun start(context: Context?, clazz: Class<out Activity>) {
        // When both contexts are null, the call returns quietly and no screen opens.
        val ctx = context ?: ThirdLibManager.applicationContext ?: return
        val intent = Intent(ctx, clazz)
        // Starting an activity from a non-Activity context without NEW_TASK throws
        // AndroidRuntimeException.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}

/*
 * Holds the app context and a single greenDAO session on "project.db" for the process. init sets
 * up XUI and stores the context. It opens the database at once only in the main process, whose
 * name equals the package name. Elsewhere, greenDaoSession opens it on first use. Both paths go
 * through initDatabase, which skips opening when a session already exists.
 */
package com.ixvovex.model.manager

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

import com.crush.greendao.DaoMaster
import com.crush.greendao.DaoSession
import com.xuexiang.xui.XUI

/**
 * @desc :数据库
 */
object ThirdLibManager {

    var applicationContext: Context? = null
    private lateinit var mDaoSession: DaoSession

    fun init(application: Application) {
        // Returning here leaves applicationContext null, so initDatabase later returns without
        // creating a session.
        if (application.applicationInfo == null || application.applicationContext == null) {
            return
        }
        //1.XUI初始化
        XUI.init(application)
        applicationContext = application.applicationContext
        if (application.applicationInfo.packageName == getCurProcessName(application.applicationContext)) {
            initDatabase()
        }
    }

    private fun initDatabase() {
        val context: Context = applicationContext ?: return
        if (::mDaoSession.isInitialized) { //已经初始化数据库成功后不再进行初始化
            return
        }
        val db = DaoMaster.DevOpenHelper(context, "project.db", null).writableDatabase
        // Write-ahead logging lets reads go on while a write is in progress.
        db.enableWriteAheadLogging()
        mDaoSession = DaoMaster(db).newSession()
    }

    val greenDaoSession: DaoSession
        get() {
            if (::mDaoSession.isInitialized) {
                return mDaoSession
            }
            // If applicationContext is still null, no session is made, and reading mDaoSession
            // throws UninitializedPropertyAccessException.
            initDatabase()
            return mDaoSession
        }

    //获取进程名
    private fun getCurProcessName(context: Context): String {
        val pid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        // With no match the name is empty, so init skips opening the database and greenDaoSession
        // opens it later.
        return ""
    }
}

/*
 * Sets up app-wide services when the process starts: it stores itself in a companion field,
 * initializes ARouter, copies a bundled database out of assets and then initializes third-party
 * libraries. The copy runs on the main thread before any activity is created, so later screens can
 * expect the database file to be in place.
 */
package com.ixvovex.aichitutu

import androidx.multidex.MultiDexApplication

import com.alibaba.android.arouter.launcher.ARouter
import com.ixvovex.model.manager.ThirdLibManager

import java.io.FileOutputStream

class MyApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        mApplication = this
        ARouter.init(this)
        copyDataBase("project.db")
        // 第三方库初始化
        ThirdLibManager.init(this)
    }

    private fun copyDataBase(dbname: String) {
        val dbFile = getDatabasePath(dbname)
        // The copy runs only when no file exists yet, so a database the app has already written to
        // is never replaced.
        if (!dbFile.exists() ){
            val inputStream = assets.open(dbname)
            val file = dbFile.parentFile
            file.mkdirs()
            val outputStream = FileOutputStream(dbFile)
            val buffer = ByteArray(1024)
            var len = inputStream.read(buffer)
            // The loop ends when read returns -1 at the end of the asset.
            while (len > 0) {
                outputStream.write(buffer,0,len)
                len = inputStream.read(buffer)
                }

                outputStream.flush()
                outputStream.close()
                inputStream.close()

        }
    }

    companion object {
        private val TAG = MyApplication::class.java.simpleName

        private var mApplication: MyApplication? = null

    }
}

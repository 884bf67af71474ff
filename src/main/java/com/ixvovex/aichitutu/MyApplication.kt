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
        val db_file = getDatabasePath(dbname)
        if (!db_file.exists() ){
            val inputByteArr = assets.open(dbname)
            val file = db_file.parentFile
            file.mkdirs()
            val outputByteArr = FileOutputStream(db_file)
            val buffer = ByteArray(1024)
            var len = inputByteArr.read(buffer)
            while (len > 0) {
                outputByteArr.write(buffer,0,len)
                len = inputByteArr.read(buffer)
                }

                outputByteArr.flush()
                outputByteArr.close()
                inputByteArr.close()

        }
    }

    companion object {
        private val TAG = MyApplication::class.java.simpleName

        private var mApplication: MyApplication? = null

    }
}

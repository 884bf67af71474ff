/*
 * Builds storage key strings for the saved login user and the privacy-consent answer, each the
 * app's package name followed by a fixed suffix.
 */
package com.ixvovex.model.param

import android.content.Context
import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr

object SPKeys {

    /**
     * 存储本地信息的key值
     */
    fun getUserInfoKey(context: Context): String {
        return AppApplicationMgr.getPackageName(context) + "_loginUserInfo"
    }

    /**
     * 存储是否同意隐私协议的key值
     */
    fun getPrivacyKey(context: Context): String {
        return AppApplicationMgr.getPackageName(context) + "_privacy_key"
    }
}

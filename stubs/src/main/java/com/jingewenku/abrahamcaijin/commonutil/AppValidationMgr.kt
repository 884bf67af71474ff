// Stand-in for commonutil (com.jingewenku.abrahamcaijin.commonutil), which no registry here serves:
// input checks.
package com.jingewenku.abrahamcaijin.commonutil

object AppValidationMgr {
    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    fun isPhone(phone: String): Boolean {
        return Regex("^1[3-9]\\d{9}$").matches(phone)
    }
}

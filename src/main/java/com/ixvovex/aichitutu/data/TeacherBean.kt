package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 教练bean（assets/teacher.json）
 */
data class TeacherBean(
    var name: String = "",
    var headimgpath: String = "",
    var sportname: String = "",
    var booknames: String = "",
    var descs: String = "",
    var phone: String = "",
    var betweenYM: BetweenYMBean = BetweenYMBean()
) : Serializable {

    /**
     * 教龄
     */
    data class BetweenYMBean(
        var timestr: String = "",
        var unit: String = ""
    ) : Serializable
}

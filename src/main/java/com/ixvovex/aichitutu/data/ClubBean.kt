package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 俱乐部bean（assets/club.json）
 */
data class ClubBean(
    var name: String = "",
    var imgpath: String = "",
    var address: String = "",
    var timestr: String = "",
    var concerndegree: String = "",
    var membercount: String = "",
    var descs: String = ""
) : Serializable

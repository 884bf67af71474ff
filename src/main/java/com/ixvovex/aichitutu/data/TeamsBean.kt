package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 比赛球队
 */
data class TeamsBean(
    var name_zh: String = "",
    var logo: String = ""
) : Serializable

package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 赛事
 */
data class EventsBean(
    var name_zh: String = "",
    var short_name_zh: String = "",
    var logo: String = ""
) : Serializable

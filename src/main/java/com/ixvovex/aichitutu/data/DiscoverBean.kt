package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 发现bean（assets/discover1..4.json），点击打开网页
 */
data class DiscoverBean(
    var title: String = "",
    var imgpath: String = "",
    var linkurl: String = ""
) : Serializable

package com.ixvovex.aichitutu.data

/**
 * 高佣转链返回的地址
 */
data class TaoUrl(
    var url: String = ""
)

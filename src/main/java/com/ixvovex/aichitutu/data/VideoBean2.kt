package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 进阶专题及其视频bean（assets/video.json、video<position>.json）
 */
data class VideoBean2(
    var title: String = "",
    var pictureUrl: String = "",
    var videoUrl: String = ""
) : Serializable

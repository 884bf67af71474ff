package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 课程视频bean（assets/course.json）
 */
data class VideoBean(
    var title: String = "",
    var imgpath: String = "",
    var descs: String = "",
    var linkurl: String = ""
) : Serializable

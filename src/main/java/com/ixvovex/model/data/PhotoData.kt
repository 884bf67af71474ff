package com.ixvovex.model.data

import org.greenrobot.greendao.annotation.Entity
import org.greenrobot.greendao.annotation.Id
import org.greenrobot.greendao.annotation.NotNull

/**
 * 图片（greenDAO 表 PHOTO_DATA，photos 为 "|" 分隔的图片地址）
 */
@Entity
class PhotoData(
    @Id
    var id: Long? = null,
    var title: String? = null,
    var desc: String? = null,
    @NotNull
    var photos: String = ""
)

package com.ixvovex.model.data

import org.greenrobot.greendao.annotation.Entity
import org.greenrobot.greendao.annotation.Id

/**
 * 用户信息（greenDAO 表 USER_DATA，id 为手机号）
 */
@Entity
class UserData(
    @Id
    var id: Long?,
    var password: String?,
    var userName: String?,
    var portrait: String?,
    var autoLogin: Int,
    var signature: String? = "",
    var sex: Int = 0
)

package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 专题bean
 */
data class SpecialBean(
    var code: String,
    var type_id: String,
    var type_name: String,
    var title: String,
    var keywords:String,
    var jianjie: String,
    var sucai_pic:String,
    var get_url: String,
    var publish_time: String
):Serializable {

}

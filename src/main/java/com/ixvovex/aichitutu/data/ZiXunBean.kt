/*
 * One serializable entry of eight string fields, including title, content, picture and two URLs.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class ZiXunBean(
    var time: String,
    var title: String,
    var src:String,
    var category: String,
    var pic: String,
    var content: String,
    var url: String,
    var weburl:String
):Serializable {

}

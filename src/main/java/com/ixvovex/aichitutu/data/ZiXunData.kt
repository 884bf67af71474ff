/*
 * Holds a channel, a count and ZiXunBean entries, the list empty by default.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class ZiXunData(
    var channel: String,
    var num: Int,
    var list: MutableList<ZiXunBean> = mutableListOf<ZiXunBean>()
):Serializable {

}

/*
 * Wraps one ZiXunData result together with an integer status and message text.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class ZiXunBaseData(
    var status: Int,
    var msg: String,
    var result: ZiXunData
):Serializable {

}

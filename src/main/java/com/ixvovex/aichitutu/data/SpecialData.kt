/*
 * Holds an integer status and a mutable list of SpecialBean entries.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class SpecialData(
    var status: Int,
    var content: MutableList<SpecialBean>
):Serializable {

}

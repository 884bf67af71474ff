/*
 * Serializable wrapper pairing an integer status with a list of ShopBean entries.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class ShopData(
    var status: Int,
    var content: List<ShopBean>
) :Serializable{}

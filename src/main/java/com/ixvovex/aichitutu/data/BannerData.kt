/*
 * Wraps a status code and its list of banners as one Serializable object.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class BannerData(var status: Int,
                      var content: List<BannerBean>) : Serializable {

}

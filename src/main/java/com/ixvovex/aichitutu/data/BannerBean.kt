/*
 * Holds one banner entry's fields; Serializable lets it travel inside Intent extras or Bundles.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class BannerBean(var code: String,
                      var name: String,
                      var date_time: String,
                      var get_url: String,
                      var pic: String) : Serializable {

}

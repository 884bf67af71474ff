/*
 * Serializable record for one service offer; price, phone and all texts are kept as strings.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class ServeData(
var type: String,
var cover: String,
var title: String,
var company: String,
var companyType: String,
var phone: String,
var price: String,
var desc: String,
var descCover: String
) : Serializable

/*
 * Pairs an item id with a source id, both of them required strings.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

data class SignItem(
    @Json(name = "itemId") val itemId: String,
    @Json(name = "sourceId") val sourceId: String
)

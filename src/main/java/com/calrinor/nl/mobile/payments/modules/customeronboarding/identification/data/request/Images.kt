/*
 * Moshi-mapped image entry that pairs a data string with its document type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.data.request

import com.squareup.moshi.Json

data class Images(
    @Json(name = "data")
    val data: String,
    @Json(name = "docType")
    val docType: String,
)

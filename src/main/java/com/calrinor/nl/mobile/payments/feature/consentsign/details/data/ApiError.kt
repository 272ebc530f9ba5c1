/*
 * Moshi-mapped API error entry whose four fields are all nullable, so any missing JSON key gives
 * null.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details.data

import com.squareup.moshi.Json

data class ApiError(
    @Json(name = "code") val code: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "traceId") val traceId: String?,
    @Json(name = "status") val status: Int?
)

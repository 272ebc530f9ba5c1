/*
 * Moshi-mapped server error entry: code and message are non-null, trace id and params may be null.
 */
package com.calrinor.nl.mobile.payments.core.network.data.dao.result

import com.squareup.moshi.Json

data class ApiError(
    @Json(name = "code") val code: String,
    @Json(name = "message") val message: String,
    @Json(name = "traceId") val traceId: String?,
    @Json(name = "params") val params: String?,
)

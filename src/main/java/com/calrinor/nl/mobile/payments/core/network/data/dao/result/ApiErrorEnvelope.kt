/*
 * Holds the JSON "errors" array as ApiError entries, typed as an ApiResult.
 */
package com.calrinor.nl.mobile.payments.core.network.data.dao.result

import com.squareup.moshi.Json

data class ApiErrorEnvelope(
    @Json(name = "errors") val errors: List<ApiError>
) : ApiResult

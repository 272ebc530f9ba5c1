/*
 * Moshi wrapper that holds the JSON "errors" array as a non-null list of ApiError.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details.data

import com.squareup.moshi.Json

data class ApiErrors(
    @Json(name = "errors") val errors: List<ApiError>
)

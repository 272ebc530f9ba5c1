/*
 * Moshi request element that wraps a single scope string under the JSON key "scope".
 */
package com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.request

import com.squareup.moshi.Json

data class Scope(
    @Json(name = "scope") val scope: String
)

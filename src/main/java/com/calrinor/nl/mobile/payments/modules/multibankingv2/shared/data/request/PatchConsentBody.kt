/*
 * Moshi request body that nests one ConsentDetailsBody under the JSON key "consent".
 */
package com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.request

import com.squareup.moshi.Json

data class PatchConsentBody(
    @Json(name = "consent") val consent: ConsentDetailsBody
)

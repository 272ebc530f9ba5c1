/*
 * Moshi maps the JSON keys isoLangCode and isoLangCountryCode into this language response.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.language.api.data.result

import com.squareup.moshi.Json

data class LanguageResponse(
    @Json(name = "isoLangCode") val isoLangCode: String,
    @Json(name = "isoLangCountryCode") val isoLangCountryCode: String
)

package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

/**
 * Data class representing an official name.
 *
 * @property individualName The individual name.
 * @property formattedName The formatted name.
 * @property organisationName The organisation name.
 */
data class OfficialName(
    @Json(name = "individualName") val individualName: IndividualNameOfficial?,
    @Json(name = "formattedName") val formattedName: String,
    @Json(name = "organisationName") val organisationName: String?,
)

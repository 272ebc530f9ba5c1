/*
 * Holds a preferred name as an individual name and an organisation name, either of which may be
 * null, plus a non-null formatted name.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

data class PreferredName(
    @Json(name = "individualName") val individualName: IndividualNamePreferred?,
    @Json(name = "formattedName") val formattedName: String,
    @Json(name = "organisationName") val organisationName: String?
)

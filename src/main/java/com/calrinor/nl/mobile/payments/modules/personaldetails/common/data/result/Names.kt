package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

/**
 * Data class representing names.
 *
 * @property shortName The short name.
 * @property officialName The official name.
 * @property preferredName The preferred name.
 */
data class Names(
    @Json(name = "shortName") val shortName: String?,
    @Json(name = "officialName") val officialName: OfficialName?,
    @Json(name = "preferredName") val preferredName: PreferredName?,
)

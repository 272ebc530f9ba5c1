package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

/**
 * Data class representing a preferred individual name.
 *
 * @property formOfAddress The form of address.
 * @property givenNameOrInitials The given name or initials.
 * @property nameSuffix The name suffix.
 * @property surnamePrefix The surname prefix.
 * @property surname The surname.
 * @property partnerSurname The partner surname.
 * @property isPartnerSurnameBefore Indicates if the partner surname comes before the surname.
 */
data class IndividualNamePreferred(
    @Json(name = "formOfAddress") val formOfAddress: String?,
    @Json(name = "givenNameOrInitials") val givenNameOrInitials: String?,
    @Json(name = "nameSuffix") val nameSuffix: String?,
    @Json(name = "surnamePrefix") val surnamePrefix: String?,
    @Json(name = "surname") val surname: String?,
    @Json(name = "partnerSurname") val partnerSurname: String?,
    @Json(name = "isPartnerSurnameBefore") val isPartnerSurnameBefore: Boolean?,
)

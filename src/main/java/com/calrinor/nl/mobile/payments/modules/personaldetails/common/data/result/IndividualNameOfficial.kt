/*
 * Holds the parts of an official personal name as separate nullable strings; nothing here joins
 * them into one display name.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

data class IndividualNameOfficial(

    @Json(name = "givenName")
    val givenName: String?,
    @Json(name = "initials")
    val initials: String?,
    @Json(name = "surname")
    val surname: String?,
    @Json(name = "surnamePrefix")
    val surnamePrefix: String?,
)

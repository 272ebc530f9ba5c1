/*
 * Holds an individual's birth and deceased dates, gender and US-birth flag as received, keeping
 * the dates as raw, unparsed strings.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

/**
 * birthDate and gender are non-nullable, while deceasedDate and bornInUS may be absent.
 */
data class Individual(

    @Json(name = "birthDate")
    val birthDate: String,
    @Json(name = "deceasedDate")
    val deceasedDate: String?,
    @Json(name = "gender")
    val gender: String,
    @Json(name = "bornInUS")
    val bornInUS: Boolean?,
)

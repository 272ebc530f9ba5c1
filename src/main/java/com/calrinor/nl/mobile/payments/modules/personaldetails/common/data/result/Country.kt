/*
 * Carries one country code from JSON; @Parcelize generates the Parcelable code so it can travel in
 * a Bundle.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Country(

    @Json(name = "countryCode")
    val countryCode: String?,
) : Parcelable

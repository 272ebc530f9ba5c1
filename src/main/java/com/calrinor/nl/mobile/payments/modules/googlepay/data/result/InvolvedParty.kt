/*
 * Parcelable pair of optional names, oemName and tsmName.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * Both names default to null, so InvolvedParty() can be built with no arguments.
 */
@Parcelize
data class InvolvedParty(
    @Json(name = "oemName") val oemName: String? = null,
    @Json(name = "tsmName") val tsmName: String? = null
) : Parcelable

/*
 * Holds a device's required name plus optional type, wallet provider and token requester IDs,
 * mapped from JSON keys and passable as a Parcelable.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code for all four constructor properties.
 */
@Parcelize
data class TokenDevice(
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: String? = null,
    @Json(name = "walletProviderId") val walletProviderId: String? = null,
    @Json(name = "tokenRequesterId") val tokenRequesterId: String? = null,
) : Parcelable

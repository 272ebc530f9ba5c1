/*
 * Holds a debit card's product status with activation and expiration values stored as Long
 * numbers, and is parcelable through the @Parcelize plugin.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * All three fields accept null, so every reader must handle a missing status or date.
 */
@Parcelize
data class DebitCardProductDetails(
    @Json(name = "status") val status: String?,
    @Json(name = "activationDate") val activationDate: Long?,
    @Json(name = "expirationDate") val expirationDate: Long?
) : Parcelable

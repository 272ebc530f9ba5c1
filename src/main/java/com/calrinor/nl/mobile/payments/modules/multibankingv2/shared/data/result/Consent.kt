package com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * Contains the details about the Consent Object
 * @property id The id of the Consent
 * @property clientName The name of the client who requested the consent
 * @property duration The duration of the consent
 * @property scopeDetails List of the requested scopes
 * @property paymentDetails the payment details of the consent
 * @property type the type of the consent
 */
@Parcelize
data class Consent(
    @Json(name = "id") val id: String,
    @Json(name = "clientName") val clientName: String? = null,
    @Json(name = "duration") val duration: Int,
    @Json(name = "scopeDetails") val scopeDetails: List<ScopeDetail>,
    @Json(name = "paymentDetails") val paymentDetails: PaymentDetails? = null,
    @Json(name = "type") val type: String? = null,
) : Parcelable {
    /**
     * Type checks compare exact, case-sensitive strings, so an unlisted type leaves every flag
     * false.
     */
    val isCaf
        get() = type == "CAF"
    val isAis
        get() = type == "AIS"
    /**
     * SEPA, NONSEPA and SEPASO all count as PIS.
     */
    val isPis
        get() = type == "SEPA" || type == "NONSEPA" || type == "SEPASO"
    /**
     * A null type counts as not supported, as do the three listed codes.
     */
    val isNotSupported
        get() = type == null || type == "BTCHSCT" || type == "BTCHSDD" || type == "BTCH"
}

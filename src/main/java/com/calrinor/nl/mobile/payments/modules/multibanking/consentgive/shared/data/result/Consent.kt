/*
 * Holds one consent decoded by Moshi, with each field read from its annotated JSON key. Only
 * paymentDetails and type are nullable, and both default to null.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result

import com.squareup.moshi.Json
import java.io.Serializable

data class Consent(
    @Json(name = "id")
    val id: String,
    @Json(name = "clientName")
    val clientName: String,
    @Json(name = "duration")
    val duration: Int,
    @Json(name = "scopeDetails")
    val scopeDetails: List<ScopeDetail>,
    @Json(name = "paymentDetails")
    val paymentDetails: PaymentDetails? = null,
    @Json(name = "type") val type: String? = null
) : Serializable

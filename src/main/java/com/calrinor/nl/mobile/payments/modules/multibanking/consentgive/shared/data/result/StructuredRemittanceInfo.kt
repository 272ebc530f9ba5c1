/*
 * Structured remittance pair; Psd2TypeMapper reads only reference, using an empty string when this
 * object is null.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result

import com.squareup.moshi.Json
import java.io.Serializable

data class StructuredRemittanceInfo(
    @Json(name = "issuer") val issuer: String,
    @Json(name = "reference") val reference: String
) : Serializable

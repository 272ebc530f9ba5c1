/*
 * Pairs a scope code with its readable description, which Psd2TypeMapper lists one per line.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result

import com.squareup.moshi.Json
import java.io.Serializable

data class ScopeDetail(
    @Json(name = "scope") val scope: String,
    @Json(name = "description") val description: String
) : Serializable

/*
 * Moshi request body that pairs selfie content with an extraction request id; the other fields
 * have defaults, so callers set only those two.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request

import com.squareup.moshi.Json

data class BiometricDocument(
    @Json(name = "verificationType") val verificationType: String = "MANUAL",
    @Json(name = "selfieContent") val selfieContent: Content,
    @Json(name = "consumerProcessId") val consumerProcessId: String = "MB_CD_Banking",
    @Json(name = "extractionRequestId") val extractionRequestId: String,
    @Json(name = "faceLiveness") val faceLiveness: Boolean = true,
)

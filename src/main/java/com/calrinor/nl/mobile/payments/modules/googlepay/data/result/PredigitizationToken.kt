package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import com.squareup.moshi.Json

/**
 * Represents a token used for predigitization.
 *
 * @property digitizationTokenId The digitization token ID.
 * @property lastDigitsOfPan The last digits of the primary account number.
 * @property digitizationData The data used for digitization.
 * @property cardNetwork The card network.
 * @property tokenProvider The token provider.
 */
data class PredigitizationToken(
    @Json(name = "digitizationTokenId") val digitizationTokenId: String?,
    @Json(name = "lastDigitsOfPan") val lastDigitsOfPan: String,
    @Json(name = "digitizationData") val digitizationData: String,
    @Json(name = "cardNetwork") val cardNetwork: String?,
    @Json(name = "tokenProvider") val tokenProvider: String?
)

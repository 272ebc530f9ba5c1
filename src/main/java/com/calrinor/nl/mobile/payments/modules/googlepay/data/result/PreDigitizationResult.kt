/*
 * Server response holding the predigitization token list plus an optional push URI and external
 * requestor id; it extends BaseAbnServerResult and, unlike its sibling types, is not Parcelable.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

data class PreDigitizationResult(
    @Json(name = "predigitizationTokens")
    val predigitizationTokens: List<PredigitizationToken>,

    @Json(name = "tokenRequestorPushUri")
    val tokenRequestorPushUri: String? = null,

    @Json(name = "externalTokenRequestorId")
    val externalTokenRequestorId: String? = null

) : BaseAbnServerResult()

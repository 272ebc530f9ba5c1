/*
 * Wraps the soft token part of the server reply. The tool ID is declared non-null, while the
 * challenge handle and the response may be absent.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

data class IDnVSoftTokenResult(
    @Json(name = "softTokenResponse") val softTokenResponse: IDnVSoftTokenResponse
) : BaseAbnServerResult() {
    data class IDnVSoftTokenResponse(
        @Json(name = "challengeHandle") val challengeHandle: String?,
        @Json(name = "response") val response: String?,
        @Json(name = "toolId") val toolId : String
    )
}

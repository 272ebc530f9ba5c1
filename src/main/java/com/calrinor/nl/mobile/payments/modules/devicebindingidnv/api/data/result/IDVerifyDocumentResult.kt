package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

/**
 * Data class mapped from the server response for the submit document request.
 *
 * @property documentExtractionRequestId The submit document request ID.
 * @property documentVerificationStatus The submit document verification status code.
 */
data class IDVerifyDocumentResult(
    @Json(name = "documentExtractionRequestId") val documentExtractionRequestId: String?,
    @Json(name = "documentVerificationStatus") val documentVerificationStatus: String?
) : BaseAbnServerResult()

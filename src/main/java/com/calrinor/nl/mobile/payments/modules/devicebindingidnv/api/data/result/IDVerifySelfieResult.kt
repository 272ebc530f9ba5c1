package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

/**
 * Data class mapped from the server response for the submit selfie picture request.
 *
 * @property biometricVerificationRequestId The biometric verification ID for the verification request.
 * @property biometricVerificationStatus The verification status code.
 */
data class IDVerifySelfieResult(
    @Json(name = "biometricVerificationRequestId") val biometricVerificationRequestId: String?,
    @Json(name = "biometricVerificationStatus") val biometricVerificationStatus: String?
) : BaseAbnServerResult()

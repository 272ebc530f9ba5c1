package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Id verification selfie request. This request is used for selfie verification.
 *
 * @property accountNumber account number for which IDnV process is performed
 * @property cardNumber card number for which IDnV process is performed
 * @property documentExtractionRequestId document extraction request id
 * @property biometricContent biometric data
 * @property processType process type DEVICE_BINDING
 */
data class IDVerificationSelfieRequest(
  @Json(name = "accountNumber") val accountNumber: Long,
  @Json(name = "cardNumber") val cardNumber: Int,
  @Json(name = "documentExtractionRequestId") val documentExtractionRequestId: String,
  @Json(name = "biometricContent") val biometricContent: BiometricContent,
  @Json(name = "processType") val processType: ProcessType
) {

  data class BiometricContent(
    @Json(name = "documents") val documents: List<String>,
  )

  /**
   * This enum is serialized by constant name, as in the document request. Renaming a constant
   * changes the wire value.
   */
  @JsonClass(generateAdapter = false)
  enum class ProcessType {
    /**
     * This is the sole constant, so processType is always DEVICE_BINDING.
     */
    DEVICE_BINDING
  }
}

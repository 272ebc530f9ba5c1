package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Id verification document request. This request is used with the document validation call.
 *
 * @property processType process Type performed (always DEVICE_BINDING)
 * @property accountNumber account number for which IDnV process is performed
 * @property cardNumber card number for which IDnV process is performed
 * @property documentType document type
 * @property content document data
 * @property nfc nfc data (optional)
 */
data class IDVerificationDocumentRequest(
  @Json(name = "processType") val processType: ProcessType,
  @Json(name = "accountNumber") val accountNumber: Long,
  @Json(name = "cardNumber") val cardNumber: Int,
  @Json(name = "documentType") val documentType: String,
  @Json(name = "content") val content: Content,
  @Json(name = "nfc") val nfc: NFC?,
) {

  /**
   * Moshi's built-in enum adapter writes the constant name, so renaming a constant changes the
   * value sent to the server.
   */
  @JsonClass(generateAdapter = false)
  enum class ProcessType {
    /**
     * This is the only constant, so every document request carries DEVICE_BINDING.
     */
    DEVICE_BINDING,
  }

  data class Content(
    @Json(name = "documents") val documents: List<String>,
  )

  /**
   * Data class equality compares portrait by reference. Two NFC objects holding equal bytes in
   * separate arrays are therefore not equal.
   */
  data class NFC(
    @Json(name = "securityObjectDocument") val securityObjectDocument: String,
    @Json(name = "dataGroups") val dataGroups: List<DataGroups>,
    @Json(name = "activeAuthentication") val activeAuthentication: ActiveAuthentication?,
    @Json(name = "portrait") val portrait: ByteArray,
  ) {

    data class DataGroups(
      @Json(name = "name") val name: String,
      @Json(name = "content") val content: String,
    )

    data class ActiveAuthentication(
      @Json(name = "ECDSAPublicKey") val ECDSAPublicKey: String,
      @Json(name = "signature") val signature: String,
      @Json(name = "challenge") val challenge: String,
    )
  }
}

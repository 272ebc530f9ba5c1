package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.request

import com.squareup.moshi.Json

/**
 * IDnV account card number request.
 *
 * @property accountNumber account number for which IDnV process is performed
 * @property cardNumber card number for which IDnV process is performed
 */
data class IDnVAccountCardNumberRequest(
  @Json(name = "accountNumber") val accountNumber: Long,
  @Json(name = "cardNumber") val cardNumber: Int,
)

/*
 * Maps one arrangement from JSON: a masked PAN and an id with a list of instruments, each parsed
 * as PaymentInstrumentAPIModel.
 */
package com.calrinor.nl.mobile.payments.modules.pim.data.result

import com.squareup.moshi.Json

data class PaymentInstrumentArrangements (
    @Json(name = "holderCustomerId")                val holderCustomerId: Int,
    @Json(name = "maskedPan")                       val maskedPan: String,
    @Json(name = "paymentInstrumentArrangementId")  val paymentInstrumentArrangementId: String,
    @Json(name = "paymentInstruments")              val  paymentInstruments: List<PaymentInstrumentAPIModel>
)

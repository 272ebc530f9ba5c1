/*
 * Moshi-mapped wrapper that holds the list of payment instrument arrangements in a response.
 */
package com.calrinor.nl.mobile.payments.modules.pim.data.result

import com.squareup.moshi.Json

data class PaymentInstrumentArrangementsResponse(
	@Json(name = "paymentInstrumentArrangements")
	val paymentInstrumentArrangements: List<PaymentInstrumentArrangements>
)

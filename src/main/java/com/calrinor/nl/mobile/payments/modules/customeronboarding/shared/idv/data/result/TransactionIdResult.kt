/*
 * Moshi-mapped response holding a single required transaction id string.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result

import com.squareup.moshi.Json

data class TransactionIdResult (
	@Json(name = "transactionId")
	val transactionId: String
)

/*
 * Moshi-mapped document extraction response: required status and request id, plus an optional
 * nested acceptance verdict.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result

import com.squareup.moshi.Json

data class DocumentExtractionResult (

	@Json(name = "status")
	val status: String,
	@Json(name = "extractionRequestId")
	val extractionRequestId: String,
	@Json(name = "acceptance")
	val acceptance: AcceptanceStatus? = null
)

/*
 * Moshi model for a reissue-reasons reply, a list of reasons with each reason's fee, code and
 * description.
 */
package com.calrinor.nl.mobile.payments.modules.pim.data.result

import com.squareup.moshi.Json

data class ReissueReasonsResponse(
	@Json(name = "reissueReasonList")
	val reissueReasonList: List<ReissueReason>
) {

	/**
	 * Each entry pairs a reason code with its display text and the fee for that reason.
	 */
	data class ReissueReason(
		@Json(name = "reissueFee")
		val reissueFee: Double,

		@Json(name = "reissueReason")
		val reissueReason: String,

		@Json(name = "reissueReasonDescription")
		val reissueReasonDescription: String
	)
}

/*
 * Moshi model for a resume reply, where the id field is a nested object rather than a string.
 */
package com.calrinor.nl.mobile.payments.modules.pim.data.result

import com.squareup.moshi.Json

data class ResumeResponse(
	@Json(name = "id")
	val id: SignItem,
) {

	data class SignItem(
		@Json(name = "sourceId")
		val sourceId: String,

		@Json(name = "tpsId")
		val tpsId: String,
	)
}

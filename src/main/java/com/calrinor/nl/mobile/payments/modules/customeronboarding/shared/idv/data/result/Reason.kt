/*
 * Moshi-mapped reason entry pairing a required code with its description.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result

import com.squareup.moshi.Json

data class Reason(

	@Json(name = "code")
	val code: String,
	@Json(name = "description")
	val description: String
)

/*
 * Moshi-mapped response carrying only a required, non-null status string.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result

import com.squareup.moshi.Json

data class CommonStatusResult (

	@Json(name = "status")
	val status: String
)

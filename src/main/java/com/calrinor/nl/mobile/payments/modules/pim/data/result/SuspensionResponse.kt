/*
 * Moshi model for a suspension reply, with the state string and the suspendedBy list.
 */
package com.calrinor.nl.mobile.payments.modules.pim.data.result

import com.squareup.moshi.Json

data class SuspensionResponse(
	@Json(name = "state")
	val state: String,

	@Json(name = "suspendedBy")
	val suspendedBy: List<String>
)

/*
 * Maps a JSON object with required text and type strings for Moshi.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response

import com.squareup.moshi.Json

data class InternalEventWrapperResponse(
    @Json(name = "text") val text: String,
    @Json(name = "type") val type: String
)

/*
 * Moshi-mapped item of a CometD response array. Only channel is required, and nextPosition falls
 * back to null when omitted.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response

import com.squareup.moshi.Json

data class CometDResponseItem(
    @Json(name = "channel")
    val channel: String,
    @Json(name = "id")
    val id: String?,
    @Json(name = "successful")
    val successful: Boolean?,
    @Json(name = "nextPosition")
    val nextPosition: Int? = null
)

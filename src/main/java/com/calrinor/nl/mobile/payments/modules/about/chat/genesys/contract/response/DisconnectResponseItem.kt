/*
 * Moshi-mapped item of a disconnect reply. Unlike CometDResponseItem, id and successful are
 * declared non-null.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response

import com.squareup.moshi.Json

data class DisconnectResponseItem(
    @Json(name = "channel")
    val channel: String,
    @Json(name = "id")
    val id: String,
    @Json(name = "successful")
    val successful: Boolean
)

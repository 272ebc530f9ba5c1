/*
 * Moshi-mapped item of a CometD handshake reply, holding the server's Advice, version bounds and
 * supported connection types. Every field is non-null and none has a default.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.common.Advice
import com.squareup.moshi.Json

data class HandshakeResponseItem(
    @Json(name = "advice")
    val advice: Advice,
    @Json(name = "channel")
    val channel: String,
    @Json(name = "clientId")
    val clientId: String,
    @Json(name = "id")
    val id: String,
    @Json(name = "minimumVersion")
    val minimumVersion: String,
    @Json(name = "successful")
    val successful: Boolean,
    @Json(name = "supportedConnectionTypes")
    val supportedConnectionTypes: List<String>,
    @Json(name = "version")
    val version: String
)

/*
 * Carries one handshake message for Moshi JSON mapping; unlike the connect item, advice is
 * required and no client ID is sent.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.common.Advice
import com.squareup.moshi.Json

data class HandshakeRequestItem(
    @Json(name = "advice") val advice: Advice,
    @Json(name = "channel") val channel: String,
    @Json(name = "id") val id: String,
    @Json(name = "minimumVersion") val minimumVersion: String,
    @Json(name = "supportedConnectionTypes") val supportedConnectionTypes: List<String>,
    @Json(name = "version") val version: String
)

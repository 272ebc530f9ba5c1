/*
 * Carries one disconnect message naming its channel, client ID and message ID, all required
 * strings.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request

import com.squareup.moshi.Json

data class DisconnectRequestItem(
    @Json(name = "channel") val channel: String,
    @Json(name = "clientId") val clientId: String,
    @Json(name = "id") val id: String
)

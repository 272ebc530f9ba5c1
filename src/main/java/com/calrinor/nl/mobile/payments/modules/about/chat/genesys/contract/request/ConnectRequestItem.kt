/*
 * Carries one connect message for Moshi JSON mapping: channel, client ID, connection type and
 * message ID are required strings, while advice may be null.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.common.Advice
import com.squareup.moshi.Json

data class ConnectRequestItem(
    @Json(name = "advice") val advice: Advice?,
    @Json(name = "channel") val channel: String,
    @Json(name = "clientId") val clientId: String,
    @Json(name = "connectionType") val connectionType: String,
    @Json(name = "id") val id: String
)

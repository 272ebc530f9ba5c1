/*
 * Holds optional advice values for chat messages; each of the three fields defaults to null.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.common

import com.squareup.moshi.Json

data class Advice(
    val interval: Int? = null,
    @Json(name = "reconnect") val reconnect: String? = null,
    @Json(name = "timeout") val timeout: Int? = null
)

/*
 * Wraps a client lookup response: the decoded client, if any, together with any server messages.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerMessage
import com.squareup.moshi.Json

/**
 * Both fields are nullable, so a response that carries only messages still fits this type.
 */
data class ClientDataResponse(

    @Json(name = "client")
    val client: BusinessContact?,
    @Json(name = "messages")
    val messages: List<AbnApiServerMessage>?,
)

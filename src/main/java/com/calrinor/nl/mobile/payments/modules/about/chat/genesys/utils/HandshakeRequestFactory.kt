/*
 * Builds the CometD /meta/handshake message that opens a session, offering long-polling and
 * callback-polling at version 1.0 with advice of a zero interval and a 60 000 ms timeout; the
 * request id is sent as a string.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.common.Advice
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.HandshakeRequestItem

/**
 * Factory to create handshake requests for CometD
 */
class HandshakeRequestFactory {

    fun createHandshakeRequest(requestId: Int): List<HandshakeRequestItem> {
        return listOf(
            HandshakeRequestItem(
                advice = Advice(interval = 0, timeout = 60_000),
                channel = "/meta/handshake",
                id = requestId.toString(),
                version = "1.0",
                supportedConnectionTypes = listOf("long-polling", "callback-polling"),
                minimumVersion = "1.0"
            )
        )
    }

    companion object
}

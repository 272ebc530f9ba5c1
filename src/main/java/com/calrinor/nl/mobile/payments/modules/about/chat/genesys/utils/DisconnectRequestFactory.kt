/*
 * Builds the CometD /meta/disconnect message that ends the client session, as a one-item list
 * carrying the client id and the request id turned into a string.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.DisconnectRequestItem

/**
 * Factory to create disconnect request for CometD
 */
class DisconnectRequestFactory {
    fun createDisconnectRequest(requestId: Int, clientId: String): List<DisconnectRequestItem> {
        return listOf(
            DisconnectRequestItem(
                channel = "/meta/disconnect",
                clientId = clientId,
                id = requestId.toString()
            )
        )
    }
}

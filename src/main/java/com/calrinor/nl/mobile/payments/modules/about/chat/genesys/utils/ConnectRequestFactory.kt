package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.common.Advice
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.ConnectRequestItem

/**
 * Factory to create connect request for CometD
 */
class ConnectRequestFactory {
    /**
     * @param withoutAdvice - flag to leave the advice field out of the connect request
     */
    fun createConnectRequest(
        requestId: Int,
        clientId: String,
        withoutAdvice: Boolean
    ): List<ConnectRequestItem> {
        return listOf(
            ConnectRequestItem(
                advice = when {
                    // withoutAdvice drops the advice field. Otherwise a Bayeux timeout of 0 asks
                    // the server to answer this connect at once instead of holding the long poll.
                    withoutAdvice -> null
                    else -> Advice(timeout = 0)
                },
                channel = "/meta/connect",
                clientId = clientId,
                connectionType = "long-polling",
                id = requestId.toString()
            )
        )
    }
}

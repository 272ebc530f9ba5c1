/*
 * Callback contract through which chat code reports end reasons, incoming messages, status strings
 * and errors to a listener.
 */
package util.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.EndReason
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.ConnectResponseItem

interface ChatListener {
    fun onEvent(event: EndReason)
    fun onMessage(message: ConnectResponseItem.Data.Message)
    fun onStatus(status: String)
    fun onError(error: Throwable)
}

/*
 * Classifies a message's origin as `Customer`, or as `External` of type `BOT`, `LIVE_AGENT` or
 * `OTHER`, from its type field and nickname. Three predicates are tested in order and the first
 * match wins. The predicates never overlap, so reordering them would not change the result.
 */
package util.chatmapping

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.ConnectResponseItem

class SenderMapper {
    fun toSender(from: ConnectResponseItem.Data.Message.From): Sender {
        // A type of "Client" always maps to Customer, whatever the nickname. For example, type
        // "External" with nickname "chatoutagemessage" maps to `LIVE_AGENT`, while "External" with
        // any unlisted nickname maps to `OTHER`.
        return when {
            isClient(from) -> Sender.Customer(
                nickname = from.nickname,
                participantId = from.participantId
            )

            isBot(from) -> Sender.External(
                nickname = from.nickname,
                participantId = from.participantId,
                type = Sender.External.Type.BOT
            )

            isLiveAgent(from) -> Sender.External(
                nickname = from.nickname,
                participantId = from.participantId,
                type = Sender.External.Type.LIVE_AGENT
            )

            else -> Sender.External(
                nickname = from.nickname,
                participantId = from.participantId,
                type = Sender.External.Type.OTHER
            )
        }
    }

    private fun isBot(from: ConnectResponseItem.Data.Message.From): Boolean {
        val fromAnna = from.nickname == "chatbotAnna"
        val fromAgent = from.type == "Agent"

        val fromNoLiveAgentWelcomeMessage = from.nickname == "noLiveAgentsAvailable"
        val fromExternal = from.type == "External"

        // A bot is either the bot nickname sent as "Agent", or the no-live-agents nickname sent as
        // "External".
        return (fromAnna && fromAgent) || (fromNoLiveAgentWelcomeMessage && fromExternal)
    }

    private fun isLiveAgent(from: ConnectResponseItem.Data.Message.From): Boolean {
        val notFromAnna = from.nickname != "chatbotAnna"
        val fromAgent = from.type == "Agent"

        val fromAgentNotAvailableMessage = from.nickname == "chatoutagemessage"
        val fromExternal = from.type == "External"

        // Every "Agent" except the bot nickname counts as a live agent, as does the outage
        // nickname sent as "External".
        return (notFromAnna && fromAgent) || (fromAgentNotAvailableMessage && fromExternal)
    }

    private fun isClient(from: ConnectResponseItem.Data.Message.From): Boolean {
        return from.type == "Client"
    }

    companion object
}

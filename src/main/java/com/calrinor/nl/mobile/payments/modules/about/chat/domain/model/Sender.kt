/*
 * A chat participant is either an external party typed as bot, live agent or other, or the
 * customer, and each carries a nickname and participant id.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.domain.model

sealed class Sender(open val nickname: String, open val participantId: Int) {
    data class External(override val nickname: String, override val participantId: Int, val type: Type) :
        Sender(nickname, participantId) {

        enum class Type {
            BOT,
            LIVE_AGENT,
            OTHER;
        }
    }

    data class Customer(override val nickname: String, override val participantId: Int) : Sender(nickname, participantId)
}

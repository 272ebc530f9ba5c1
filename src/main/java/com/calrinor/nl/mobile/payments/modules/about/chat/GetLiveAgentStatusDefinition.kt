package com.calrinor.nl.mobile.payments.modules.about.chat

import util.bfl.Scope
import util.chat.usecase.GetLiveAgentStatus

/**
 * Reads agent status through chatEventsHolder, the binding ChatRecoverySystem also uses.
 */
internal val getLiveAgentStatusDefinition: Scope.(util.bfi.a) -> GetLiveAgentStatus = {
    GetLiveAgentStatus(
        chatEventsHolder = get()
    )
}

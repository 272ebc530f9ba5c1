package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.scope.Scope
import util.chat.usecase.GetLiveAgentStatus

/**
 * Reads agent status through chatEventsHolder, the binding ChatRecoverySystem also uses.
 */
internal val getLiveAgentStatusDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> GetLiveAgentStatus = {
    GetLiveAgentStatus(
        chatEventsHolder = get()
    )
}

/*
 * Koin definition that builds a LiveAgentStatusUseCase around the chat events holder resolved from
 * the scope.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.scope.Scope
import util.chat.usecase.LiveAgentStatusUseCase

internal val getLiveAgentStatusDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> LiveAgentStatusUseCase = {
    LiveAgentStatusUseCase(
        chatEventsHolder = get()
    )
}

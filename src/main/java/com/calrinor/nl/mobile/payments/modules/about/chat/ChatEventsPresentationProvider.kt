/*
 * Koin definition that builds ChatEventsForPresentation by combining a presentation helper with
 * the ChatEventsHolder, both resolved from the calling scope.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.chat2.ChatEventsForPresentation

/**
 * Resolution depends on both types being registered in this scope.
 */
internal val ChatEventsPresentationProvider: Function2<Scope, DefinitionParameters, ChatEventsForPresentation> = { scope, _ ->
    ChatEventsForPresentation(
        eventsPresentationHelper = scope.get(),
        chatEventsHolder = scope.get(),
    )
}

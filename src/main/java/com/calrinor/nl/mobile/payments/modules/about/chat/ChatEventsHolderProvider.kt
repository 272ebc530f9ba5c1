/*
 * Koin definition that returns a new ChatEventsHolder with no dependencies resolved from the
 * scope.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.chat2.ChatEventsHolder

/**
 * Each call creates a separate holder instance.
 */
internal val ChatEventsHolderProvider: Function2<Scope, DefinitionParameters, ChatEventsHolder> = { _, _ ->
    ChatEventsHolder()
}

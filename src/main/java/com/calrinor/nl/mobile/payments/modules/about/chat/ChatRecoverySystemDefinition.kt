/*
 * Koin definition that assembles a ChatRecoverySystem from four scope-resolved dependencies
 * (session manager, chat client, events holder, network manager); any missing binding makes
 * resolution throw.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.scope.Scope
import util.chat2.ChatRecoverySystem

internal val chatRecoverySystemDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> ChatRecoverySystem = {
    ChatRecoverySystem(
        chatSessionManager = get(),
        chatClient = get(),
        eventsHolder = get(),
        networkManager = get()
    )
}

/*
 * Koin definition that builds a UserTypingNotifier, resolving both its chat repository and its
 * session manager from the enclosing scope.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.scope.Scope

internal val chatInteractorDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> UserTypingNotifier = {
    UserTypingNotifier(
        chatRepository = get(),
        chatSessionManager = get()
    )
}

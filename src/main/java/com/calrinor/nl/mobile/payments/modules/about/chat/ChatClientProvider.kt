/*
 * Koin definition that builds a ChatClient, resolving its session manager, config, chat handler
 * and four request factories from the calling scope.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.chat.ChatClient

/**
 * Parameters are ignored; each get() resolves by the constructor parameter's type.
 */
internal val ChatClientProvider: Function2<Scope, DefinitionParameters, ChatClient> = { scope, _ ->
    ChatClient(
        chatSessionManager = scope.get(),
        config = scope.get(),
        chatHandler = scope.get(),
        handshakeRequestFactory = scope.get(),
        connectRequestFactory = scope.get(),
        cometDRequestFactory = scope.get(),
        disconnectRequestFactory = scope.get(),
    )
}

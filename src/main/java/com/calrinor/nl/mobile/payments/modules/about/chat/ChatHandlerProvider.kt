/*
 * Koin definition that exposes a ChatClientHandler under the ChatListener type, wiring in the
 * message processor, chat-ended LiveData, sessions repository and session manager.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import util.chat.ChatListener
import util.chat2.ChatClientHandler

/**
 * Callers that ask for ChatListener receive this ChatClientHandler.
 */
internal val ChatHandlerProvider: Function2<Scope, DefinitionParameters, ChatListener> = { scope, _ ->
    ChatClientHandler(
        chatClientMessageProcessor = scope.get(),
        chatEndedLiveData = scope.get(named("CHAT_ENDED_LIVE_DATA")),
        chatSessionsRepository = scope.get(),
        chatSessionManager = scope.get(),
    )
}

package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.messageprocessor.ChatClientMessageProcessor

/**
 * All three collaborators are resolved by type with no qualifier, and the definition parameters
 * are unused.
 */
private val ChatMessageProcessorProvider: Function2<Scope, DefinitionParameters, ChatClientMessageProcessor> = { scope, _ ->
    ChatClientMessageProcessor(
        chatEventListener = scope.get(),
        senderMapper = scope.get(),
        internalContentParser = scope.get(),
    )
}

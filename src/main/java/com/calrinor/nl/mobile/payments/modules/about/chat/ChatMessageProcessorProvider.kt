/*
 * Koin definition that builds a ChatEventMapper from a handler, a sender mapper and a content
 * parser, all resolved from the calling scope.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.chatmapping.ChatEventMapper

/**
 * Parameters are ignored, and every dependency is resolved by type.
 */
internal val ChatMessageProcessorProvider: Function2<Scope, DefinitionParameters, ChatEventMapper> = { scope, _ ->
    ChatEventMapper(
        handler = scope.get(),
        from2SenderMapper = scope.get(),
        internalContentParser = scope.get(),
    )
}

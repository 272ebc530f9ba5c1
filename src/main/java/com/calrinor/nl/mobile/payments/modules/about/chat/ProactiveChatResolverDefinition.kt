/*
 * Resolves ProActiveChatSegmentsHandler from the scope returned by ChatSessionManager.getChatScope
 * instead of the caller's scope, so it comes from that chat scope's definitions.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatSegmentsHandler
import util.chat2.ChatSessionManager

object ProactiveChatResolverDefinition {
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ProActiveChatSegmentsHandler =
        scope.get<ChatSessionManager>().getChatScope()
            .get<ProActiveChatSegmentsHandler>()
}

package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatSegmentsHandler
import util.chat2.ChatSessionManager

object ProactiveChatResolverDefinition {
    /**
     * Delegates to ChatSessionManager.chatScope; the handler is not constructed in this scope.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): ProActiveChatSegmentsHandler =
        scope.b<ChatSessionManager>().chatScope
            .b<ProActiveChatSegmentsHandler>()
}

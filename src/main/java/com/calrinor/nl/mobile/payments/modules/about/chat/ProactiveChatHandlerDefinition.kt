/*
 * Koin definition that builds ProActiveChatSegmentsHandler from the chat session manager, the chat
 * sessions repository and the proactive chat configuration use case.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatSegmentsHandler
import org.koin.core.scope.Scope
import util.chatnotifications.ChatNotificationHandler

/**
 * The ChatNotificationHandler lookup still runs first, so creation throws if that binding is
 * missing, and a lazily created single is instantiated here.
 */
internal val proactiveChatHandlerDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> ProActiveChatSegmentsHandler = {
    // The notification handler is resolved but not passed on.
    get<ChatNotificationHandler>()
    ProActiveChatSegmentsHandler(
        chatSessionManager = get(),
        chatSessionsRepository = get(),
        getProActiveChatConfigUseCase = get()
    )
}

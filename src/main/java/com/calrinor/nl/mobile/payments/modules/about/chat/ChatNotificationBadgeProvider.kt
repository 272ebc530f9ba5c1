/*
 * Koin definition that builds a ChatNotificationHandler from the chat session manager, a
 * presenter, a badge controller and a read-messages tracker.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.chatnotifications.ChatNotificationHandler

/**
 * Every dependency comes from the calling scope.
 */
internal val ChatNotificationBadgeProvider: Function2<Scope, DefinitionParameters, ChatNotificationHandler> = { scope, _ ->
    ChatNotificationHandler(
        chatSessionManager = scope.get(),
        presenter = scope.get(),
        badgeController = scope.get(),
        readMessagesTracker = scope.get(),
    )
}

package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat2.ChatSessionManager
import util.chatnotifications.ChatNotificationHandler

object ChatNotificationBadgeStateDefinition {
    /**
     * Delegates to ChatSessionManager.chatScope instead of constructing a ChatNotificationHandler
     * here.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): ChatNotificationHandler =
        scope.b<ChatSessionManager>().chatScope
            .b<ChatNotificationHandler>()
}

package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat2.ChatSessionManager
import util.manager.SessionEventBus
import util.chatnotifications.ChatNotificationBadgeController

object ChatSessionManagerDefinition {

    /**
     * Arguments are positional: SessionEventBus, the value of scope.g(), then
     * ChatNotificationBadgeController.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): ChatSessionManager =
        ChatSessionManager(
            scope.b<SessionEventBus>(),
            scope.g(),
            scope.b<ChatNotificationBadgeController>()
        )

}

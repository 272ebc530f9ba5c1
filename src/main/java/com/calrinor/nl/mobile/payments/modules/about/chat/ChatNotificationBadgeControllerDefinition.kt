package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chatnotifications.ChatNotificationBadgeController

object ChatNotificationBadgeControllerDefinition {
    /**
     * Takes no dependencies; each call creates a new controller.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): ChatNotificationBadgeController =
        ChatNotificationBadgeController()
}

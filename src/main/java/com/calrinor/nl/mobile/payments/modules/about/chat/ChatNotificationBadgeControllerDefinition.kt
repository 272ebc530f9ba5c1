/*
 * Creates a new ChatNotificationBadgeController on each call, using neither the scope nor the
 * parameters.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chatnotifications.ChatNotificationBadgeController

object ChatNotificationBadgeControllerDefinition {
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ChatNotificationBadgeController =
        ChatNotificationBadgeController()
}

/*
 * Builds ChatSessionManager from LogoWorker and ChatNotificationBadgeController resolved in the
 * given scope, and also hands it the whole Koin container instead of a single dependency.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat2.ChatSessionManager
import util.manager.LogoWorker
import util.chatnotifications.ChatNotificationBadgeController

object ChatSessionManagerDefinition {

    /**
     * Arguments are positional: LogoWorker, the value of scope.g(), then
     * ChatNotificationBadgeController.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ChatSessionManager =
        ChatSessionManager(
            scope.get<LogoWorker>(),
            scope.getKoin(),
            scope.get<ChatNotificationBadgeController>()
        )

}

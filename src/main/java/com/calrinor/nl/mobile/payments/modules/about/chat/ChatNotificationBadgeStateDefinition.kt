/*
 * Resolves ChatNotificationHandler from the scope returned by ChatSessionManager.getChatScope
 * rather than from the caller's scope, so the instance comes from whatever scope that call
 * returns.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat2.ChatSessionManager
import util.chatnotifications.ChatNotificationHandler

object ChatNotificationBadgeStateDefinition {
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ChatNotificationHandler =
        scope.get<ChatSessionManager>().getChatScope()
            .get<ChatNotificationHandler>()
}

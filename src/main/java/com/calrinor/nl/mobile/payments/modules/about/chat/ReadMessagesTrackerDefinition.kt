/*
 * Builds ReadMessagesTracker from ChatEventsForPresentation, StorageApi and ChatSessionManager,
 * each resolved directly from the given scope and passed in that positional order.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat2.ChatEventsForPresentation
import util.chat2.ChatSessionManager
import util.storage2.StorageApi

object ReadMessagesTrackerDefinition {
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ReadMessagesTracker =
        ReadMessagesTracker(scope.get<ChatEventsForPresentation>(), scope.get<StorageApi>(), scope.get<ChatSessionManager>())
}

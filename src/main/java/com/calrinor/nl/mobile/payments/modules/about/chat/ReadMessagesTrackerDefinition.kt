package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat2.ChatEventsForPresentation
import util.chat2.ChatSessionManager
import util.storage2.StorageApi

object ReadMessagesTrackerDefinition {
    /**
     * All three dependencies come from the outer scope, not ChatSessionManager.chatScope.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): ReadMessagesTracker =
        ReadMessagesTracker(scope.b<ChatEventsForPresentation>(), scope.b<StorageApi>(), scope.b<ChatSessionManager>())
}

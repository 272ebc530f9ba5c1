/*
 * Provides ChatSessionsRepository as ChatSessionsRepositoryImpl over the StorageApi resolved from
 * the scope, so callers depend only on the interface.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat2.ChatSessionsRepository
import util.chat2.ChatSessionsRepositoryImpl
import util.storage2.StorageApi

object ChatSessionsRepositoryDefinition {

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ChatSessionsRepository = ChatSessionsRepositoryImpl(scope.get<StorageApi>())
}

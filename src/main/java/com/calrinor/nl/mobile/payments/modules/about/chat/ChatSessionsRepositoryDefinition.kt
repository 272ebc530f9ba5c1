package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat2.ChatSessionsRepository
import util.chat2.ChatSessionsRepositoryImpl
import util.storage2.StorageApi

object ChatSessionsRepositoryDefinition {

    /**
     * StorageApi here is what StorageApiDefinition builds from the ABN_RETROFIT instance.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): ChatSessionsRepository = ChatSessionsRepositoryImpl(scope.b<StorageApi>())
}

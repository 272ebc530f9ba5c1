/*
 * Creates the StorageApi Retrofit service from the Retrofit instance registered under the
 * ABN_RETROFIT name. If no definition carries that qualifier, resolution fails.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.storage2.StorageApi

object StorageApiDefinition {

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): StorageApi =
        scope.get<retrofit2.Retrofit>(qualifier = org.koin.core.qualifier.named("ABN_RETROFIT"))
            .create(StorageApi::class.java)

}

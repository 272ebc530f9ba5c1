package com.calrinor.nl.mobile.payments.modules.about.chat

import util.storage2.StorageApi

object StorageApiDefinition {

    /**
     * Built from the instance qualified ABN_RETROFIT, not an unqualified one.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): StorageApi =
        scope.get<util.bfr.s>(qualifier = org.koin.core.qualifier.named("ABN_RETROFIT"))
            .a(StorageApi::class.java)

}

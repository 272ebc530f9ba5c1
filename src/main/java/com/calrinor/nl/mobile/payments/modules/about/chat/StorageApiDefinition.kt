package com.calrinor.nl.mobile.payments.modules.about.chat

import util.storage2.StorageApi

object StorageApiDefinition {

    /**
     * Built from the instance qualified ABN_RETROFIT, not an unqualified one.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): StorageApi =
        scope.b<retrofit2.Retrofit>(qualifier = util.bfj.b.a("ABN_RETROFIT"))
            .create(StorageApi::class.java)

}

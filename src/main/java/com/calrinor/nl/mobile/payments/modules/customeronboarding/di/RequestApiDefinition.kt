package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.IdentificationRequestApi

/**
 * Dependency definition, builds [IdentificationRequestApi].
 */
internal object RequestApiDefinition : Function2<util.bfl.a, util.bfi.a, IdentificationRequestApi> {

    /**
     * Uses the same "ABN_RETROFIT" qualifier as IdentificationApiDefinition; keep the two in step
     * if it is renamed.
     */
    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): IdentificationRequestApi {
        return scope
            .b<retrofit2.Retrofit>(retrofit2.Retrofit::class, util.bfj.b.a("ABN_RETROFIT"), null)
            .create(IdentificationRequestApi::class.java)
    }
}

package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.BiometricVerificationApi

/**
 * Dependency definition, builds [BiometricVerificationApi].
 */
internal object IdentificationApiDefinition : Function2<util.bfl.a, util.bfi.a, BiometricVerificationApi> {

    /**
     * Shares the "ABN_RETROFIT" qualifier with RequestApiDefinition; the two APIs differ only in
     * the class passed to a.
     */
    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): BiometricVerificationApi {
        return scope
            .b<retrofit2.Retrofit>(retrofit2.Retrofit::class, util.bfj.b.a("ABN_RETROFIT"), null)
            .create(BiometricVerificationApi::class.java)
    }
}

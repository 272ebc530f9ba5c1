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
            .b<util.bfr.s>(util.bfr.s::class, util.bfj.b.a("ABN_RETROFIT"), null)
            .a(BiometricVerificationApi::class.java)
    }
}

package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.VerificationApi

/**
 * Provides the verification API created from the "ABN_RETROFIT" instance.
 */
internal val VerificationApiDefinition: util.bfl.a.(util.bfi.a) -> VerificationApi = {
    b<retrofit2.Retrofit>(retrofit2.Retrofit::class, util.bfj.b.a("ABN_RETROFIT"), null).create(VerificationApi::class.java)
}

package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationViewModelImpl

internal object VerifyIdentificationDefinition : Function2<util.bfl.a, util.bfi.a, VerifyIdentificationRouter> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): VerifyIdentificationRouter {
        // Takes nothing from scope or parameters; a new VerifyIdentificationViewModelImpl is
        // returned on every invocation.
        return VerifyIdentificationViewModelImpl()
    }
}

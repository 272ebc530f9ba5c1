package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationViewModelImpl

internal object VerifyIdentificationDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, VerifyIdentificationRouter> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): VerifyIdentificationRouter {
        // Takes nothing from scope or parameters; a new VerifyIdentificationViewModelImpl is
        // returned on every invocation.
        return VerifyIdentificationViewModelImpl()
    }
}

package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter
import util.identification.viewmodel.VerifyIdentificationViewModel

/**
 * Factory for creating [VerifyIdentificationRouter] instances in the joint account module.
 */
internal object JointAccountIdentificationFactory {
    /**
     * Creates a new [VerifyIdentificationRouter] instance.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): VerifyIdentificationRouter {
        // The view model itself is returned as the VerifyIdentificationRouter, created without
        // anything from scope.
        return VerifyIdentificationViewModel()
    }
}

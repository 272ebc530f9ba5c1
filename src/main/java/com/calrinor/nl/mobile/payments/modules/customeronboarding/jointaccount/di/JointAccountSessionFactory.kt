package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.router.OnboardingRouter
import util.submitidentification.SubmitIdentificationNavigator

/**
 * Factory for creating [OnboardingRouter] instances in the joint account module.
 */
internal object JointAccountSessionFactory {
    /**
     * Creates a new [OnboardingRouter] instance.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): OnboardingRouter {
        // Built without anything from scope, so every call returns a new, independent navigator
        // typed as OnboardingRouter.
        return SubmitIdentificationNavigator()
    }
}

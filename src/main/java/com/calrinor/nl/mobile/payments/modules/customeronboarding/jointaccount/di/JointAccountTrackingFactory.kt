package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.navigation13.DomainErrorNavigator
import util.navigation10.NavigationRouter
import util.navigation10.OnboardingRouter

/**
 * Factory for creating [OnboardingRouter] instances in the joint account module.
 */
internal object JointAccountTrackingFactory {
    /**
     * Creates a new [OnboardingRouter] instance.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): OnboardingRouter {
        // The router navigates through the DomainErrorNavigator taken from scope.
        return NavigationRouter(scope.get<DomainErrorNavigator>())
    }
}

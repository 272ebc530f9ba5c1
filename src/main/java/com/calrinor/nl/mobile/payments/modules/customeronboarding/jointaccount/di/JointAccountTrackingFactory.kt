package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.navigation13.DomainErrorNavigator
import util.navigation10.NavigationRouter
import util.navigation.Router

/**
 * Factory for creating [Router] instances in the joint account module.
 */
internal object JointAccountTrackingFactory {
    /**
     * Creates a new [Router] instance.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): Router {
        // The Router navigates through the DomainErrorNavigator taken from scope.
        return NavigationRouter(navigator = scope.get<DomainErrorNavigator>())
    }
}

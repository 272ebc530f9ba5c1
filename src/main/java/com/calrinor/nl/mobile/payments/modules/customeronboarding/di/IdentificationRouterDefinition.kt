/*
 * Supplies the OnboardingNavigator as a CancellableNavigator wrapping the scope's activity target
 * provider. Unlike the error-aware routers in this package, it takes no DomainErrorNavigator.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.idv.navigation.CancellableNavigator
import util.idv.navigation.OnboardingNavigator

internal object IdentificationRouterDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OnboardingNavigator> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): OnboardingNavigator {
        val cancellationRouter = scope.get<ActivityTargetProvider>()
        return CancellableNavigator(cancellationRouter)
    }
}

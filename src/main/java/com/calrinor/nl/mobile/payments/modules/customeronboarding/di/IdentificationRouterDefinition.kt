package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.cancellation.CancellationRouter
import util.idv.navigation.CancellableNavigator
import util.idv.navigation.OnboardingNavigator

/**
 * Builds OnboardingNavigator as a CancellableNavigator that depends only on the cancellation
 * router.
 */
internal object IdentificationRouterDefinition : Function2<util.bfl.a, util.bfi.a, OnboardingNavigator> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): OnboardingNavigator {
        val cancellationRouter = scope.b<CancellationRouter>(CancellationRouter::class, null, null)
        return CancellableNavigator(cancellationRouter)
    }
}

package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.navigation6.NavigationSource
import util.onboardingroute.OnboardingAction
import util.onboardingflow.onboardingActionDestination

/**
 * Same as ExtraDataSupplierFactory, but it produces OnboardingAction instead of OnboardingRoute.
 */
val ExtraDataStateSupplierFactory:
    (util.bfl.a, util.bfi.a) -> NavigationSource<OnboardingAction> = { _, _ -> onboardingActionDestination() }

package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.navigation6.NavigationSource
import util.onboardingroute.OnboardingRoute
import util.onboardingflow.onboardingDestination

/**
 * Both arguments are ignored, and the source comes from onboardingDestination() on every call.
 */
val ExtraDataSupplierFactory: (util.bfl.a, util.bfi.a) -> NavigationSource<OnboardingRoute> = { _, _ -> onboardingDestination() }

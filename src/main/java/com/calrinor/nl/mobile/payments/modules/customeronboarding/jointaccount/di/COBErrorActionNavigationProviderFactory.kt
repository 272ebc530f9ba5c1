package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.errornavigation.COBErrorActionNavigationProvider
import util.navigation9.DriversLicenseNavigator
import util.navigation9.OnboardingNavigation

/**
 * Returns a DriversLicenseNavigator, typed as OnboardingNavigation, wrapping the
 * COBErrorActionNavigationProvider from the first argument. The second argument is ignored.
 */
val COBErrorActionNavigationProviderFactory: (util.bfl.a, util.bfi.a) -> OnboardingNavigation = { it: util.bfl.a, _: util.bfi.a ->
    DriversLicenseNavigator(it.b<COBErrorActionNavigationProvider>(COBErrorActionNavigationProvider::class, null, null))
}

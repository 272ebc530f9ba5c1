package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataGenderViewModel
import util.analyticsnavigation.NavigationTracking

/**
 * This needs only the OnboardingDataDomain from the second argument and the
 * NavigationTracking. It has no use case or error tracker.
 */
val DriverLicenseExtraDataGenderViewModelFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> DriverLicenseExtraDataGenderViewModel = { it: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters ->
    DriverLicenseExtraDataGenderViewModel(
        onboardingDataDomain = params.component1<OnboardingDataDomain>(),
        tracker = it.get<NavigationTracking>(),
    )
}

/*
 * Builds the view model for the nationality part of the extra driving licence data and returns it
 * as DriverLicenseExtraDataNationalityViewModel. Only the OnboardingDataDomain comes from the call
 * parameters. The navigation tracker, the domain error tracker, the use case that sends licence
 * details and the reset process repository are all resolved from the scope by type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataNationalityViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.SendDriversLicenseDetailsUseCase
import util.errortracking.DomainErrorTracker
import util.analyticsnavigation.NavigationTracking
import util.onboarding.ResetProcessRepository

/**
 * Resolution fails if the first parameter is absent or is not an OnboardingDataDomain, so callers
 * must pass it on each request.
 */
val DrivingLicenseExtraDataPresenterFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> DriverLicenseExtraDataNationalityViewModel = { it: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters ->
    DriverLicenseExtraDataNationalityViewModel(
        onboardingDataDomain = params.component1<OnboardingDataDomain>(),
        tracker = it.get<NavigationTracking>(),
        domainErrorTracker = it.get<DomainErrorTracker>(),
        sendDriversLicenseDetailsUseCase = it.get<SendDriversLicenseDetailsUseCase>(),
        resetProcessRepository = it.get<ResetProcessRepository>()
    )
}

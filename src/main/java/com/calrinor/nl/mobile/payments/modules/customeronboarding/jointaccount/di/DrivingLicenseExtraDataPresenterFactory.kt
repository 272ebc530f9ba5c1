package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataNationalityViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.SendDriversLicenseDetailsUseCase
import util.errortracking.DomainErrorTracker
import util.analyticsnavigation.DrivingLicenseExtraDataTracker
import util.onboarding.ResetProcessRepository

/**
 * The OnboardingDataDomain is taken from the second argument and must be supplied per request.
 * Unlike the gender factory, this one also wires in SendDriversLicenseDetailsUseCase,
 * DomainErrorTracker and ResetProcessRepository from the first argument.
 */
val DrivingLicenseExtraDataPresenterFactory: (util.bfl.a, util.bfi.a) -> DriverLicenseExtraDataNationalityViewModel = { it: util.bfl.a, params: util.bfi.a ->
    DriverLicenseExtraDataNationalityViewModel(
        onboardingDataDomain = params.a<OnboardingDataDomain>(),
        drivingLicenseExtraDataTracker = it.b<DrivingLicenseExtraDataTracker>(DrivingLicenseExtraDataTracker::class, null, null),
        domainErrorTracker = it.b<DomainErrorTracker>(DomainErrorTracker::class, null, null),
        sendDriversLicenseDetailsUseCase = it.b<SendDriversLicenseDetailsUseCase>(SendDriversLicenseDetailsUseCase::class, null, null),
        resetProcessRepository = it.b<ResetProcessRepository>(ResetProcessRepository::class, null, null)
    )
}

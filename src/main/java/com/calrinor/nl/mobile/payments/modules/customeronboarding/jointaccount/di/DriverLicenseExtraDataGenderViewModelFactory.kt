package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataGenderViewModel
import util.analyticsnavigation.DrivingLicenseExtraDataTracker

/**
 * This needs only the OnboardingDataDomain from the second argument and the
 * DrivingLicenseExtraDataTracker. It has no use case or error tracker.
 */
val DriverLicenseExtraDataGenderViewModelFactory: (util.bfl.a, util.bfi.a) -> DriverLicenseExtraDataGenderViewModel = { it: util.bfl.a, params: util.bfi.a ->
    DriverLicenseExtraDataGenderViewModel(
        onboardingDataDomain = params.a<OnboardingDataDomain>(),
        drivingLicenseExtraDataTracker = it.b<DrivingLicenseExtraDataTracker>(DrivingLicenseExtraDataTracker::class, null, null),
    )
}

/*
 * Builds DriverLicenseExtraDataGenderViewModel from onboarding data passed by the caller plus one
 * dependency taken from the Koin scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataGenderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The onboarding data is destructured as the first definition parameter, so callers must pass an
 * OnboardingDataDomain in that position.
 */
internal val driverLicenseExtraDataGenderDefinition: Scope.(DefinitionParameters) -> DriverLicenseExtraDataGenderViewModel =
    { (onboardingData: OnboardingDataDomain) ->
        DriverLicenseExtraDataGenderViewModel(
            onboardingData,
            get()
        )
    }

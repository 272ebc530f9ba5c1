/*
 * Builds DriverLicenseExtraDataNationalityViewModel from onboarding data passed by the caller plus
 * four dependencies resolved from the Koin scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataNationalityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only the OnboardingDataDomain comes from the parameters, as the first one; each get() is
 * resolved by the type of the constructor parameter it fills.
 */
internal val driverLicenseExtraDataNationalityDefinition: Scope.(DefinitionParameters) -> DriverLicenseExtraDataNationalityViewModel =
    { (onboardingData: OnboardingDataDomain) ->
        DriverLicenseExtraDataNationalityViewModel(
            onboardingData,
            get(),
            get(),
            get(),
            get()
        )
    }

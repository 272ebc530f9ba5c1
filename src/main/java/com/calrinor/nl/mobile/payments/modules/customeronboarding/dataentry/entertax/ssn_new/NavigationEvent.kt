/*
 * Sealed set of navigation outcomes; every case except NavigateBack carries the current
 * OnboardingDataDomain, and NavigateNewTIN also carries the CountryDomain to enter a number for.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain

sealed class NavigationEvent {
    data class NavigateCancel(val onboardingData: OnboardingDataDomain) : NavigationEvent()
    data class NavigateAMLQuestions(val onboardingData: OnboardingDataDomain) : NavigationEvent()
    data class NavigateMoreInfo(val onboardingData: OnboardingDataDomain) : NavigationEvent()
    data class NavigatePlaceOfBirth(val onboardingData: OnboardingDataDomain) : NavigationEvent()
    data class NavigateNewTIN(val onboardingData: OnboardingDataDomain, val countryData: CountryDomain) : NavigationEvent()
    /**
     * As an object, every NavigateBack is the same instance and carries no data.
     */
    object NavigateBack : NavigationEvent()
}

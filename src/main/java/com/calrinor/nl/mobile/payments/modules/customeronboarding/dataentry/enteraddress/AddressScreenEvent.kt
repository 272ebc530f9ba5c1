/*
 * Navigation events posted by the address view model; Idle is the starting value and GoToTaxEntry
 * carries the shared onboarding data onward.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

sealed class AddressScreenEvent {
    object Idle : AddressScreenEvent()
    data class GoToTaxEntry(val onboardingDataDomain: OnboardingDataDomain) : AddressScreenEvent()
    object Back : AddressScreenEvent()
}

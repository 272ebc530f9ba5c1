/*
 * Navigation targets of the tax entry screen. Most carry the onboarding data forward, AskBsn also
 * carries the chosen country, and CloseRoute has no data.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

sealed class TaxEntryRoute {
    data class ContinueWithNetherlandsTax(val data: OnboardingDataDomain) : TaxEntryRoute()
    data class ContinueWithForeignTax(val data: OnboardingDataDomain) : TaxEntryRoute()
    data class AskBsn(val data: OnboardingDataDomain, val countryDomain: CountryDomain) : TaxEntryRoute()
    data class MoreInfo(private val data: OnboardingDataDomain) : TaxEntryRoute()
    object CloseRoute : TaxEntryRoute()
}

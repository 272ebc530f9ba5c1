/*
 * States of the tax entry flow. InitialStep holds nothing, and the others carry the onboarding
 * data, with BsnRequired also holding the country, matching the fields of the TaxEntryRoute cases.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

sealed class TaxEntryStep {

    object InitialStep : TaxEntryStep()

    data class BsnRequired(
        val onboardingDataDomain: OnboardingDataDomain,
        val countryDataDomain: CountryDomain
    ) : TaxEntryStep()

    data class DutchTax(val onboardingDataDomain: OnboardingDataDomain) : TaxEntryStep()

    data class ForeignTax(val onboardingDataDomain: OnboardingDataDomain) : TaxEntryStep()

    data class MoreInformation(val onboardingDataDomain: OnboardingDataDomain) : TaxEntryStep()
}

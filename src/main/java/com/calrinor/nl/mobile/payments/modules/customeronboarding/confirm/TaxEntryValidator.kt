/*
 * Reports tax data as incomplete as soon as any selected country's tax entry is marked not
 * applicable.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

/**
 * Validates whether tax data is complete.
 */
class TaxEntryValidator {

    fun isTaxDataIncomplete(onboardingData: OnboardingDataDomain): Boolean {
        return hasIncompleteTaxEntry(onboardingData)
    }

    private fun hasIncompleteTaxEntry(onboardingDataDomain: OnboardingDataDomain): Boolean {
        onboardingDataDomain.selectedCountries.orEmpty()
            .forEach { countryTinEntry ->
                countryTinEntry?.tinDetails?.taxEntry?.let {
                    // This return leaves the whole function because forEach is inline; null
                    // entries are skipped, so a null or empty list gives false.
                    if (!it.applicable) {
                        return true
                    }
                }
            }
        return false
    }
}

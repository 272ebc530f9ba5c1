/*
 * Returns the entry that follows the given country in onboardingData.tinCountries, matched by
 * reasonCode, or null when there is no such entry.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain

class NextCountryFinder {

    fun getNextCountry(onboardingData: OnboardingDataDomain, countryData: CountryDomain): CountryDomain? {
        return findNextCountry(onboardingData, countryData)
    }

    private fun findNextCountry(onboardingData: OnboardingDataDomain, countryData: CountryDomain): CountryDomain? {
        // Null entries, entries without a reasonCode, and a null reasonCode on countryData never
        // match, which yields -1; with duplicate codes the first match wins.
        var index = onboardingData.tinCountries.indexOfFirst { country ->
            countryData.reasonCode?.let { code -> country?.reasonCode?.compareTo(code) } == 0
        }

        // no matching country means there is no next one
        if (index != -1 && index < onboardingData.tinCountries.size - 1) {
            // Example: with three entries and a match at index 1, entry 2 is returned; a match at
            // index 2, the last, falls through to null.
            index++
            return onboardingData.tinCountries[index]
        }

        return null
    }
}

/*
 * Writes an entered tax number onto the given country and onto every tinCountries entry with the
 * same reasonCode. Each updated entry is then put back into selectedCountries at its old position
 * through addSelectedCountry.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain

class TaxNumberSaver {

    fun saveTaxNumber(taxIdentificationNumber: String, onboardingData: OnboardingDataDomain, countryData: CountryDomain) {
        propagateTaxNumber(taxIdentificationNumber, onboardingData, countryData)
    }

    private fun propagateTaxNumber(taxIdentificationNumber: String, onboardingData: OnboardingDataDomain, countryData: CountryDomain) {
        // store on the current intended country
        countryData.tinDetails?.taxEntry?.tin = taxIdentificationNumber
        // store for all countries with the same ISO as current intended country
        onboardingData.tinCountries.forEach { country ->
            val countryCode = countryData.reasonCode
            // Matching needs a non-null entry and equal reasonCodes, so entries whose code is null
            // are left untouched.
            if (country != null && countryCode != null && country.reasonCode?.compareTo(countryCode) == 0) {
                // If countryData has no tinDetails or taxEntry, the first assignment did nothing,
                // tin is null here, and no entry is updated.
                countryData.tinDetails?.taxEntry?.tin?.let { tin ->
                    country.tinDetails?.taxEntry?.tin = tin
                    // indexOf uses equality; each matching entry must already be in
                    // selectedCountries, since -1 would make removeAt throw.
                    val indexOfCountry = onboardingData.selectedCountries.indexOf(country)
                    onboardingData.selectedCountries.removeAt(indexOfCountry)
                    // Removing and then inserting at the same index keeps the order of
                    // selectedCountries unchanged.
                    onboardingData.addSelectedCountry(country, indexOfCountry)
                }
            }
        }
    }
}

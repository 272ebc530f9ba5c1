package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxEntry
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxIdentification2
import util.sw.OnboardingValidator

/**
 * Collects the selected tax countries for which a TIN has to be requested
 */
class TaxCountryCollector(private val isInternationalCustomer: OnboardingValidator) {

    fun collectTaxCountries(onboardingData: OnboardingDataDomain): List<CountryDomain> {
        return filterTaxCountries(onboardingData)
    }

    /**
     * Rules: Respect end user selection
     *
     * 1. Check whether the selected tax country requires a TIN
     *      - If required, store entry for tin-number request screen
     *      - Ask for the place of birth when a selected country has no applicable TIN
     */
    private fun filterTaxCountries(onboardingDataDomain: OnboardingDataDomain): List<CountryDomain> {

        val countryList: ArrayList<CountryDomain> = ArrayList<CountryDomain>()

        // Fetch user selection
        val countryTinEntries: List<CountryDomain?> = onboardingDataDomain.selectedCountries

        // Rule 1.
        onboardingDataDomain.askPlaceOfBirth = false
        for (entry in countryTinEntries) {
            entry?.let {
                if (isCountryRelevant(entry, onboardingDataDomain)) {
                    countryList.add(entry)
                }
            }
        }

        for (entry in countryTinEntries) {
            entry?.let {
                val hasTIN: Boolean? = entry.tinDetails?.taxEntry?.applicable

                if (hasTIN != null) {
                    if (!hasTIN) {
                        // Indicate view needs to route to 'place of birth' screen
                        onboardingDataDomain.askPlaceOfBirth = true
                    }
                }
            }
        }

        return countryList
    }

    /**
     * Whether the entry is relevant for the TIN request
     */
    private fun isCountryRelevant(entry: CountryDomain, onboardingDataDomain: OnboardingDataDomain): Boolean {
        val entryDetails: TaxEntry? = entry.tinDetails
        val details: TaxIdentification2? = entryDetails?.taxEntry
        val reasonCode = entry.reasonCode
        var isValid = true

        if (reasonCode != null && (entry.country.equals("", ignoreCase = true) || reasonCode.equals("", ignoreCase = true))) {
            isValid = isInternationalCustomer.isOnboardingDataFilled(onboardingDataDomain)
        } else {
            if ((details == null) || !details.applicable) {
                if ((reasonCode == null) || !reasonCode.equals("", ignoreCase = true)) {
                    if (!entry.country.equals("", ignoreCase = true)) {
                        isValid = false
                    }
                }
            }
        }

        return isValid
    }
}

package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.converters.TINConverter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import util.extensions.isNotNullOrEmpty

/**
 * USPerson is determined by checking the tax countries array
 */
class USPersonChecker {

    /**
     * Rule:
     *
     * 1. Check selected tax countries for presence of the US. If so, customer is US Person
     */
    fun isUSPerson(onboardingData: OnboardingDataDomain): Boolean {
        return hasUSTaxCountry(onboardingData)
    }

    private fun hasUSTaxCountry(onboardingDataDomain: OnboardingDataDomain): Boolean {
        val countryTinEntries: List<CountryDomain?> = onboardingDataDomain.selectedCountries

        if (countryTinEntries.isNotNullOrEmpty()) {
            for (entry in countryTinEntries) {
                val countryTin: TINConverter.CountryTin? = entry?.resolveCountryTin()
                if (countryTin == TINConverter.CountryTin.US) {
                    return true
                }
            }
        }

        return false
    }
}

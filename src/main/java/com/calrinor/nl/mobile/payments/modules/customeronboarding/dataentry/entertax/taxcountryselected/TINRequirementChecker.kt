/*
 * Decides whether the TIN-request screens are needed by checking each selected tax country.
 * isTINRequired walks the list, skips null entries and returns true if at least one entry passes
 * requiresTIN, so an empty list gives false. Entries with an empty country or an empty reason code
 * defer to the OnboardingValidator.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxEntry
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxIdentification2
import util.sw.OnboardingValidator

/**
 * Determines whether any of the selected tax countries requires a TIN to be requested
 */
class TINRequirementChecker(private val isInternationalCustomer: OnboardingValidator) {

    fun shouldTINBeRequested(onboardingData: OnboardingDataDomain): Boolean {
        return isTINRequired(onboardingData)
    }

    /**
     * Rule 1
     */
    private fun isTINRequired(onboardingDataDomain: OnboardingDataDomain): Boolean {
        val countryTinEntries: List<CountryDomain?> = onboardingDataDomain.selectedCountries

        var tinRequired = false

        // The loop does not stop at the first match, and once the flag is set no later entry can
        // clear it.
        for (entry in countryTinEntries) {
            entry?.let {
                if (requiresTIN(entry, onboardingDataDomain)) {
                    tinRequired = true
                }
            }
        }

        return tinRequired
    }

    /**
     * Whether a TIN has to be requested for the given entry
     */
    private fun requiresTIN(entry: CountryDomain, onboardingDataDomain: OnboardingDataDomain): Boolean {
        val entryDetails: TaxEntry? = entry.tinDetails
        val details: TaxIdentification2? = entryDetails?.taxEntry
        val reasonCode = entry.reasonCode
        var isValid = true

        // A non-null reason code with an empty country or an empty reason code hands the decision
        // to the validator, which judges the whole onboarding data rather than this entry.
        if (reasonCode != null && (entry.country.equals("", ignoreCase = true) || reasonCode.equals("", ignoreCase = true))) {
            isValid = isInternationalCustomer.isOnboardingDataFilled(onboardingDataDomain)
        } else {
            // In every other case an entry passes only when its TIN details exist and are
            // applicable. For example, a null reason code with null details gives false, and a
            // null reason code with applicable details gives true.
            if ((details == null) || !details.applicable) {
                if ((reasonCode == null) || !reasonCode.equals("", ignoreCase = true)) {
                    if (!reasonCode.equals("", ignoreCase = true)) {
                        isValid = false
                    }
                }
            }
        }

        return isValid
    }
}

/*
 * Checks an entered tax number, picking Dutch or foreign rules from resolveCountryTin. Foreign
 * numbers only have to be non-empty. Dutch numbers with reasonCode NLD must be numeric, 9 or 10
 * characters long, differ from two rejected values, and pass a weighted eleven test.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.converters.TINConverter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import util.log.Logger

class TinValidator {

    fun isValid(countryData: CountryDomain, taxIdentificationNumber: String): Boolean {
        return when (countryData.resolveCountryTin()) {
            TINConverter.CountryTin.NL -> validateDutchTin(countryData, taxIdentificationNumber)
            else -> validateOtherCountryTin(countryData, taxIdentificationNumber)
        }
    }

    private fun validateOtherCountryTin(countryData: CountryDomain, taxIdentificationNumber: String): Boolean {
        // If a country that did not resolve to NL still has reasonCode NLD, it is logged and
        // rejected rather than accepted as foreign.
        if (countryData.reasonCode?.contentEquals("NLD") == true) {
            Logger.error("TIN", "You cannot validate a TIN number for the ${countryData.tin}.")
            return false
        }
        // The Foreign tin validation only checks for input.
        return taxIdentificationNumber.isNotEmpty()
    }

    private fun validateDutchTin(countryData: CountryDomain, taxIdentificationNumber: String): Boolean {
        if (countryData.reasonCode?.contentEquals("NLD") == true) {
            taxIdentificationNumber.toLongOrNull() ?: return false
            if (taxIdentificationNumber.length == 9 || taxIdentificationNumber.length == 10) {
                return (!taxIdentificationNumber.contentEquals("123443210") && !taxIdentificationNumber.contentEquals("999999999")) && passesElevenTest(taxIdentificationNumber)
            }

            return false
        }

        // A country that resolves to NL but has a reasonCode other than NLD is accepted without
        // any checks.
        return true
    }

    /**
     * Weights run from the length down to 2, and the last digit gets -1. Example: for "111222333"
     * the sum is 9+8+7+12+10+8+9+6-3 = 66, and 66 rem 11 = 0, so it passes. Since rem can be
     * negative, only exactly 0 counts.
     */
    private fun passesElevenTest(bsn: String): Boolean {
        return (0 until bsn.length).sumBy {
            Character.getNumericValue(bsn[it]).times(if (bsn.length.minus(it).equals(1)) -1 else (bsn.length.minus(it))) }.rem(11) == 0
    }

}

/*
 * Stateless checks on address input, which EnterAddressViewModel combines into screen state; zip
 * code validity is delegated to PostalCodeValidator.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import java.util.regex.Pattern
import util.iban.PostalCodeValidator

object AddressValidation {
    /**
     * The house number must be non-blank, at most six characters long and parse to an integer
     * greater than zero.
     */
    fun isHouseNumberValid(houseNumber: String): Boolean {
        val streetNumber = Regex("").replace(houseNumber, "")
        return streetNumber.isNotBlank()
                && streetNumber.length <= 6
                && streetNumber.toIntOrNull() != null
                && streetNumber.toInt() > 0
    }

    fun isZipCodeValid(zipCode: String): Boolean = PostalCodeValidator().isValidPostalCode(zipCode)

    fun isZipCodeTooLong(zipCode: String): Boolean {
        return zipCode.length > 6
    }

    fun isHouseNumberExtraValid(houseNumberExtra: String): Boolean {
        return houseNumberExtra.isBlank() || houseNumberExtra.matches(Pattern.compile("").toRegex())
    }
}

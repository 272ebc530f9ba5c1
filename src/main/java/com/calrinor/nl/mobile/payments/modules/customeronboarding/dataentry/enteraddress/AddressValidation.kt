package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import java.util.regex.Pattern

object AddressValidation {
    fun isHouseNumberValid(houseNumber: String): Boolean {
        val streetNumber = Regex("").replace(houseNumber, "")
        return streetNumber.isNotBlank()
                && streetNumber.length <= 6
                && streetNumber.toIntOrNull() != null
                && streetNumber.toInt() > 0
    }

    fun isZipCodeValid(zipCode: String): Boolean {
        val zip = Regex("").replace(zipCode, "")
        return zip.isNotBlank()
                && zip.length == 6
                && zip.substring(0, 4).toIntOrNull() != null
                && zip.substring(0, 4).toInt() > 0
                && zip.substring(4).matches(Pattern.compile("[a-zA-Z]+").toRegex())
    }

    fun isZipCodeTooLong(zipCode: String): Boolean {
        return zipCode.length > 6
    }

    fun isHouseNumberExtraValid(houseNumberExtra: String): Boolean {
        return houseNumberExtra.isBlank() || houseNumberExtra.matches(Pattern.compile("").toRegex())
    }
}

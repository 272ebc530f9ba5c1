package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import util.locale.LocaleSettings

class NetherlandsCountryProvider(private val languageManager: LocaleSettings) {

    /**
     * Builds a new entry on every call; no instance is shared between callers.
     */
    fun getNetherlandsCountry(): CountryDomain {
        return buildNetherlandsCountry()
    }

    private fun buildNetherlandsCountry(): CountryDomain {

        return CountryDomain(
            reasonCode = "NLD", //Netherlands iso3 country code
            country = "NL", //Netherlands iso2 country code
            tin = if (languageManager.isCustomized()) "Nederland" else "Netherlands",
            noTin = true,
            exemption = PhoneCountryCode("31"), //Netherlands, Kingdom of the Netherlands, phone code
            tinDetails = TaxEntry(TaxIdentification2(applicable = true, tin = ""))
        )
    }
}

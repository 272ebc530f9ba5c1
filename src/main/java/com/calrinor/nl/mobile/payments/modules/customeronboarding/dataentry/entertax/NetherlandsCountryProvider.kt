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
            countryCodeIso3 = "NLD", //Netherlands iso3 country code
            countryCodeIso2 = "NL", //Netherlands iso2 country code
            countryName = if (languageManager.isCustomized()) "Nederland" else "Netherlands",
            lookupTinEntry = true,
            telephoneCode = PhoneCountryCode("31"), //Netherlands, Kingdom of the Netherlands, phone code
            tinObject = TaxEntry(TaxIdentification2(isSsn = true, taxIdentificationNumber = ""))
        )
    }
}

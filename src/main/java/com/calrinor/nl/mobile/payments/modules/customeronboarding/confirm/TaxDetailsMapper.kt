/*
 * Builds ConfirmTaxDetails from an onboarding requests response by walking down to the personal
 * data and its CRS profile entries. Each country code becomes a display name. Entries with a TIN
 * become labelled taxable pairs; the rest become non-taxable names.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import util.locale.LocaleSettings
import java.util.Locale

class TaxDetailsMapper(
    private val languageManager: LocaleSettings,
    private val resources: Resources
) {
    fun toTaxDetails(
        onboardingRequests: OnboardingRequestsResponse,
        showPlaceOfBirth: Boolean
    ): ConfirmTaxDetails? {
        // Safely extract all nested properties through the chain
        val onboardingRequest = onboardingRequests.onboardingRequest ?: return null
        val customerRequest = onboardingRequest.customerRequest ?: return null
        val businessContact = customerRequest.businessContact ?: return null
        // A null anywhere along this chain returns null, not a ConfirmTaxDetails filled with
        // defaults.
        val personalData = businessContact.personalData ?: return null

        // Extract the CRS profile data
        val crsProfile = personalData.crsProfile?.toList()
        // A null crsProfile leaves all three country lists null; an empty profile gives empty
        // lists.
        val bornInUsa = personalData.bornInUsa == true
        val placeOfBirth = personalData.placeOfBirth
        // This needs liability in the Netherlands to be true and liability elsewhere to be
        // explicitly false; a null flag elsewhere gives false.
        val taxInNetherlandsOnly = personalData.liableForTaxationInTheNetherlands == true
                && personalData.liableForTaxationElsewhere == false

        // Get selected countries from crsProfile
        val selectedCountries = crsProfile?.map { formatCountryName(it.country.orEmpty()) }

        // Get taxable countries
        val taxableCountries = crsProfile?.filter { !it.tin.isNullOrBlank() }?.map { it ->
            val country = formatCountryName(it.country.orEmpty())
            val label = "${resources.getString(it.getTinType().resource)} $country"
            // requireNotNull cannot fail, because the filter keeps only entries with a non-blank
            // tin.
            label to requireNotNull(it.tin)
        }

        // Get non-taxable countries (excluding Netherlands)
        val nonTaxableCountries = crsProfile?.filter { it.tin.isNullOrBlank() }
            ?.map { formatCountryName(it.country.orEmpty()) }
            ?.filter { it != "Nederland" && it != "Netherlands" }

        // Non-taxable names are compared as display text, so only the spellings Nederland and
        // Netherlands are dropped.
        return ConfirmTaxDetails(
            bornInUsa = bornInUsa,
            selectedCountries = selectedCountries,
            taxableCountries = taxableCountries,
            nonTaxableCountries = nonTaxableCountries,
            birthPlace = placeOfBirth,
            taxInNetherlandsOnly = taxInNetherlandsOnly,
            showPlaceOfBirth = showPlaceOfBirth
        )
    }

    private fun formatCountryName(countryCode: String): String {
        // An empty country code yields an empty display name.
        return Locale(languageManager.language.toCodeValue(), countryCode).displayCountry
    }
}

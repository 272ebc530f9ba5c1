/*
 * Converts a contact's tax data into NormalizedTaxData, holding one entry per tax country in
 * source order plus the place of birth. Each entry resolves its country name through
 * countryNameMap and carries at most one data quality issue, chosen by validateTaxCountry.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.TaxCountry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.DataQualityIssue
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedTaxData
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedTaxEntry

class TaxDataNormalizer {

    fun normalize(businessContact: BusinessContact, countryNameMap: Map<String, String>): NormalizedTaxData? {
        val taxData = businessContact.taxData
        // A contact without tax data yields a null section, which IdvEditabilityChecker treats as
        // having no issue.
        if (taxData == null) return null
        val taxCountries = taxData.taxCountries.orEmpty()
            .asSequence()
            .map { toTaxCountryDataOf(it, countryNameMap) }
            .toList()
        return NormalizedTaxData(entries = taxCountries, placeOfBirth = taxData.placeOfBirth.orEmpty())
    }

    private fun toTaxCountryDataOf(taxCountry: TaxCountry, countryNameMap: Map<String, String>): NormalizedTaxEntry = taxCountry.run {
        val countryCode = country?.countryCode.orEmpty()
        // Blank or null tax numbers become "", so the BSN-missing check only needs isBlank.
        val taxNumber = taxIdentificationNumber.takeUnless { it.isNullOrBlank() }.orEmpty()
        // A code that is absent from the map, or mapped to a blank name, gives an empty name,
        // which is then reported as an invalid country.
        val countryName = countryNameMap[countryCode].takeUnless { it.isNullOrBlank() }.orEmpty()
        // A missing validity flag counts as valid, so only an explicit false can raise the
        // BSN-invalid issue.
        val dataQualityIssue = validateTaxCountry(countryCode, countryName, taxNumber, isValid ?: true)
        NormalizedTaxEntry(
            countryCode = countryCode,
            countryName = countryName,
            taxNumber = taxNumber,
            dataQualityIssue = dataQualityIssue,
        )
    }

    private fun validateTaxCountry(
        countryCode: String,
        countryName: String,
        taxNumber: String,
        isValid: Boolean,
    ): DataQualityIssue? {
        // The checks run in order and the first match wins. For example, an unmapped code with a
        // blank number reports only APP_TAX_COUNTRY_INVALID, and a missing number hides an invalid
        // flag.
        return when {
            countryName.isEmpty() -> DataQualityIssue("APP_TAX_COUNTRY_INVALID")
            countryCode == "" && taxNumber.isBlank() -> DataQualityIssue("APP_TAX_BSN_MISSING")
            countryCode == "" && !isValid -> DataQualityIssue("APP_TAX_BSN_INVALID")
            else -> null
        }
    }

    companion object
}

/*
 * Turns a business contact's official and preferred addresses into display strings, each paired
 * with an optional data quality issue. mapAddresses passes each address's country code and
 * formatted lines to formatCountryAddress and wraps any non-blank result in an entry. The official
 * entry never carries an issue, while the postal entry takes whatever mapAddressReason finds on
 * the preferred address.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.Address
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.DataQualityIssue
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedAddressData
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedAddressEntry

class BusinessContactAddressMapper {
    fun mapAddresses(businessContact: BusinessContact, countryNameMap: Map<String, String>): NormalizedAddressData {
        val officialAddress = businessContact.addresses?.officialAddress
        val officialAddressCountryCode = officialAddress?.country?.countryCode
        // A missing address gives an empty line list, so formatCountryAddress returns null and
        // that entry is left out.
        val officialAddressLines = officialAddress?.formattedAddress.orEmpty()
        val preferredAddress = businessContact.addresses?.preferredAddress
        val postalAddressCountryCode = preferredAddress?.country?.countryCode
        val postalAddressLines = preferredAddress?.formattedAddress.orEmpty()
        val formattedOfficialAddress = formatCountryAddress(officialAddressCountryCode, countryNameMap, officialAddressLines)
        val formattedPostalAddress = formatCountryAddress(postalAddressCountryCode, countryNameMap, postalAddressLines)

        return NormalizedAddressData(
            official = formattedOfficialAddress?.takeIf { it.isNotBlank() }?.let {
                NormalizedAddressEntry(
                    formattedValue = it,
                    dataQualityIssue = null // no data quality issue is mapped for the official address
                )
            },
            postal = formattedPostalAddress?.takeIf { it.isNotBlank() }?.let {
                NormalizedAddressEntry(
                    formattedValue = it,
                    dataQualityIssue = mapAddressReason(preferredAddress)
                )
            }
        )
    }

    private fun formatCountryAddress(
        countryCode: String?,
        countryNameMap: Map<String, String>,
        addressLines: List<String>
    ): String? {
        // All three checks must pass, so a code missing from countryNameMap drops the whole
        // address even when lines exist. Lines and country name are joined with no separator, so
        // ["A","B"] with a country named C becomes "ABC".
        return if (
            !countryCode.isNullOrBlank() &&
            countryNameMap.containsKey(countryCode) &&
            addressLines.isNotEmpty()
        ) {
            (addressLines + countryNameMap[countryCode]).joinToString(separator = "")
        } else {
            null
        }
    }

    /**
     * Only an explicit isValid of false gives an issue. True or null validity, or a missing reason
     * or message key, gives null.
     */
    private fun mapAddressReason(address: Address?): DataQualityIssue? =
        if (address?.isValid == false) {
            address.reason?.messageKey?.let { DataQualityIssue(it) }
        } else {
            null
        }
}

/*
 * Maps a business contact onto the personal data model, using the preferred address, else the
 * official one, and the first mobile number.
 */
package util.transformers

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import util.converter.Converter
import util.vm.PersonalDataModel

/**
 * The address and mobile number Google Pay is given; a missing contact gives a model of nulls.
 */
class BusinessContactToPersonalDataMapper : Converter<BusinessContact?, PersonalDataModel> {
    override fun convert(contact: BusinessContact?): PersonalDataModel {
        // No contact, no addresses, or neither address kind leaves every address field null.
        val address = contact?.addresses?.let { it.preferredAddress ?: it.officialAddress }
        // minAddress joins the street and house number that are present with a space: street
        // "Kerkstraat" and no number gives "Kerkstraat"; neither gives an empty string, which
        // becomes null.
        return PersonalDataModel(
            address = address?.formattedAddress?.firstOrNull(),
            minAddress = listOfNotNull(address?.streetName, address?.houseNumber).joinToString(" ").ifEmpty { null },
            cityName = address?.city,
            countryCode = address?.country?.countryCode,
            postalCode = address?.postcode,
            region = address?.region,
            phoneNumber = contact?.phoneNumbers?.mobilePhoneNumbers?.firstOrNull()?.formattedPhoneNumber,
        )
    }
}

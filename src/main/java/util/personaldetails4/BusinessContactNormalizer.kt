/*
 * Builds one NormalizedPersonalDetails from a BusinessContact by handing the contact to six
 * injected collaborators, one for each section: personal data, preferred name, phone numbers,
 * email, addresses and tax. The managing organisation unit is copied across without change. Only
 * the address and tax steps receive the country-name map, which they use to resolve country codes
 * to names.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedPersonalDetails

class BusinessContactNormalizer(
    private val normalizePersonalDataUseCase: PersonalDataNormalizer,
    private val normalizePreferredNameUseCase: PreferredNameNormalizer,
    private val normalizePhoneNumberDataUseCase: PhoneNumberNormalizer,
    private val normalizeEmailDataUseCase: BusinessContactEmailMapper,
    private val normalizeAddressDataUseCase: BusinessContactAddressMapper,
    private val normalizeTaxDataUseCase: TaxDataNormalizer,
) {

    /**
     * Each section is built from the contact alone, and no step receives another step's output.
     */
    fun normalize(businessContact: BusinessContact, countryNameMap: Map<String, String>): NormalizedPersonalDetails {
        return NormalizedPersonalDetails(
            organizationUnit = businessContact.managedByOrganisationUnit,
            personalData = normalizePersonalDataUseCase.toPersonalDetails(businessContact),
            preferredName = normalizePreferredNameUseCase.normalize(businessContact),
            phoneNumbers = normalizePhoneNumberDataUseCase.normalize(businessContact),
            email = normalizeEmailDataUseCase.mapEmailAddresses(businessContact),
            address = normalizeAddressDataUseCase.mapAddresses(businessContact, countryNameMap),
            tax = normalizeTaxDataUseCase.normalize(businessContact, countryNameMap),
        )
    }
}

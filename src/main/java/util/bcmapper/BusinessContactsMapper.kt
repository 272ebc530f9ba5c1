/*
 * Converts a business-contact list response into represented customers, each built from a
 * contact's bcNumber as a string and its shortName.
 */
package util.bcmapper

import com.calrinor.nl.mobile.payments.modules.personaldetails.bcselector.data.result.BusinessContactListResponse
import util.adx.RepresentedCustomer
import util.converter.Converter

internal class BusinessContactsMapper : Converter<BusinessContactListResponse, List<RepresentedCustomer>> {

    override fun convert(input: BusinessContactListResponse): List<RepresentedCustomer> {
        // Keeps order and duplicates; no contacts gives an empty list.
        return input.businessContactList.businessContacts
            .map { it.businessContact }
            .map { RepresentedCustomer(it.bcNumber.toString(), it.shortName) }
    }
}

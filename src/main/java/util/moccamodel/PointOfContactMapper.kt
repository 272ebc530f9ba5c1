/*
 * Converts a domain point of contact into its display model, copying the name, image URL and phone
 * number as they are and deriving only the job title.
 */
package util.moccamodel

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.PointOfContact
import util.converter.Converter
import util.contactutil.ContactUtils
import util.manager.AccountStore

class PointOfContactMapper(private val profilesListManager: AccountStore) :
        Converter<PointOfContact, MoccaPointOfContactUiModel> {
    /**
     * The job title resource depends on the contact's type details and on whether the currently
     * selected account is a business account, so the same contact can map to a different label
     * after the selected account changes.
     */
    override fun convert(pointOfContact: PointOfContact): MoccaPointOfContactUiModel {
        with(pointOfContact) {
            return MoccaPointOfContactUiModel(
                    name = name,
                    imageUrl = imageUrl,
                    jobTitleStringRes = ContactUtils.getJobTitleLabelRes(
                            typeDetails,
                            profilesListManager.selectedAccount.isBusiness
                    ),
                    phoneNumber = phoneNumber
            )
        }
    }
}

/*
 * Maps only the first e-mail address of a business contact to a normalized entry. A null or empty
 * list, or a blank address, leaves the entry null. An issue is attached only when the address is
 * explicitly marked invalid and carries a message key.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.DataQualityIssue
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedEmailData
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedEmailEntry

class BusinessContactEmailMapper {
    fun mapEmailAddresses(businessContact: BusinessContact): NormalizedEmailData =
        businessContact.emailAddresses?.firstOrNull().let { emailAddress ->
            NormalizedEmailData(
                emailAddress = emailAddress?.emailAddress?.takeIf { it.isNotBlank() }?.let {
                    NormalizedEmailEntry(
                        value = it,
                        dataQualityIssue = if (emailAddress.isValid == false) {
                            emailAddress.reason?.messageKey?.let { messageKey ->
                                DataQualityIssue(messageKey)
                            }
                        } else null
                    )
                })
        }
}

/*
 * Wraps the contact's preferred formatted name, using "" when names, preferredName or
 * formattedName is null; a blank name is kept as it is.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedPreferredName

class PreferredNameNormalizer {

    fun normalize(businessContact: BusinessContact): NormalizedPreferredName {
        return NormalizedPreferredName(businessContact.names?.preferredName?.formattedName ?: "")
    }
}

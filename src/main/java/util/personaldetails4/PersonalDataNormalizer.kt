/*
 * Maps a business contact's official individual name and birth date into NormalizedPersonalData.
 * Safe calls are used throughout, so any missing level of the nested names falls back to an empty
 * string instead of null.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedPersonalData
import util.usecase.StateHolder

class PersonalDataNormalizer(private val formatDateOfBirthUseCase: StateHolder) {

    fun toPersonalDetails(businessContact: BusinessContact): NormalizedPersonalData {
        val surname = arrayOf<String>()
            .asSequence()
            .filterNot { it.isNullOrBlank() }
            .joinToString(separator = "")
        // takeUnless turns both null and blank values into "", so a name of "  " is stored as
        // empty.
        val initials = businessContact.names?.officialName?.individualName?.initials.takeUnless { it.isNullOrBlank() } ?: ""
        val firstName = businessContact.names?.officialName?.individualName?.givenName.takeUnless { it.isNullOrBlank() } ?: ""
        // The birth date may be null here, and it is passed to the formatter as it is.
        val formattedDOB = formatDateOfBirthUseCase.format(businessContact.individual?.birthDate)
        return NormalizedPersonalData(surname, initials, firstName, formattedDOB)
    }
}

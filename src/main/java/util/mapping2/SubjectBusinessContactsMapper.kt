/*
 * Turns a business contacts response into one action spec per contact, carrying the contact's
 * bcNumber as text.
 */
package util.mapping2

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.SubjectBusinessContactsResponse
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsActionSpec
import util.converter.Converter

class SubjectBusinessContactsMapper : Converter<SubjectBusinessContactsResponse, List<PersonalDetailsActionSpec>> {
    /**
     * Each action maps its name to true only when userActionIndicator is exactly ALLOWED; a
     * repeated name keeps its last value.
     */
    override fun convert(input: SubjectBusinessContactsResponse): List<PersonalDetailsActionSpec> =
        input.subjectBusinessContacts.map { contact ->
            PersonalDetailsActionSpec(
                bcNumber = contact.bcNumber.toString(),
                actions = contact.actions.associate { action -> action.name to (action.userActionIndicator == "ALLOWED") },
            )
        }
}

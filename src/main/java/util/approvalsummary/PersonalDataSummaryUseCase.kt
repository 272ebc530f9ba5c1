package util.approvalsummary

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.IdvStatus
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsPdrState
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import util.personaldata.ifNullOrBlank
import util.summary.SummaryEntry
import util.summary.SummaryLabel
import util.summary.SummarySection

/**
 * Converts the personal data of the personal details into summary display data.
 *
 * If the ID has been uploaded or approved, shows a special message instead of personal data fields.
 * Otherwise, maps all personal data fields (surname, initials, first name, date of birth)
 * individually for a vertical list layout.
 */
class PersonalDataSummaryUseCase {
    /**
     * @param personalDetailsSpec Domain spec with normalized personal details from API
     * @return SummarySection ready for UI rendering, either with IDV message or personal data fields
     */
    fun execute(personalDetailsSpec: PersonalDetailsSpec): SummarySection {
        // When the IDV message applies, the section has only the title and info text, with no
        // field entries, so no personal data is shown.
        if (!shouldShowPersonalDetails(personalDetailsSpec)) {
            return SummarySection(
                titleResId = R.string.personalData_personalDetails_title,
                infoResId = R.string.personalData_approval_mirrorPage_personalDetails_ID_uploaded
            )
        }

        // Rows are fixed in the order surname, initials, first name, date of birth. Each row is
        // present even when its value is blank, and only first name has its own label content
        // description.
        val personalData = personalDetailsSpec.normalizedPersonalDetails.personalData
        return SummarySection(
            titleResId = R.string.personalData_personalDetails_title,
            entries = listOf(
                SummaryEntry(
                    SummaryLabel(
                        titleResId = R.string.personalData_personalDetails_surname,
                        value = personalData.surname.ifNullOrBlank(),
                        valueContentDescription = personalData.surname
                    )
                ),
                SummaryEntry(
                    SummaryLabel(
                        titleResId = R.string.personalData_personalDetails_initials,
                        value = personalData.initials.ifNullOrBlank(),
                        valueContentDescription = personalData.initials
                    )
                ),
                SummaryEntry(
                    SummaryLabel(
                        titleResId = R.string.personalData_personalDetails_firstName,
                        titleContentDescriptionResId = R.string.personalData_firstNames_acc,
                        value = personalData.firstName.ifNullOrBlank(),
                        valueContentDescription = personalData.firstName
                    )
                ),
                SummaryEntry(
                    SummaryLabel(
                        titleResId = R.string.personalData_personalDetails_dateOfBirth,
                        value = personalData.dateOfBirth.ifNullOrBlank(),
                        valueContentDescription = personalData.dateOfBirth
                    )
                )
            )
        )
    }

    /**
     * Returns false if UI should show the IDV message instead of fields.
     * This applies when IDV has been uploaded or approved, or when the status is none or rejected
     * and the user's ID photo has been uploaded.
     */
    private fun shouldShowPersonalDetails(personalDetailsSpec: PersonalDetailsSpec): Boolean {
        // Any pdrState other than Pdr gives a null status, which falls to the else branch,
        // so the fields are shown.
        val status = (personalDetailsSpec.pdrState as? PersonalDetailsPdrState.Pdr)?.idvStatus
        val showsIdvMessage = when (status) {
            IdvStatus.UPLOADED, IdvStatus.APPROVED -> true
            // For NONE and REJECTED, the photo upload alone decides the outcome; for example,
            // REJECTED with a photo uploaded hides the fields.
            IdvStatus.NONE, IdvStatus.REJECTED -> personalDetailsSpec.isIdvFlowCompleted
            else -> false
        }
        // True means the field rows are built; false means the IDV message section is returned.
        return !showsIdvMessage
    }
}

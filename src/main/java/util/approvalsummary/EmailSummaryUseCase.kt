package util.approvalsummary

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import util.personaldata.ifNullOrBlank
import util.summary.SummaryEntry
import util.summary.SummaryLabel
import util.summary.SummarySection

/**
 * Converts the email data of the personal details into summary display data.
 */
class EmailSummaryUseCase {
    /**
     * @param personalDetailsSpec Domain spec with normalized personal details from API
     * @return SummarySection ready for UI rendering
     */
    fun execute(personalDetailsSpec: PersonalDetailsSpec): SummarySection {
        // A missing current email still produces the single row. The shown value falls back
        // through ifNullOrBlank, while the content description falls back to an empty string.
        val currentEmail = personalDetailsSpec.normalizedPersonalDetails.email.emailAddress?.value
        return SummarySection(
            titleResId = R.string.personalData_email_title,
            entries = listOf(
                SummaryEntry(
                    SummaryLabel(
                        titleResId = R.string.personalData_email_emailAddress,
                        value = currentEmail.ifNullOrBlank(),
                        valueContentDescription = currentEmail.orEmpty()
                    )
                )
            )
        )
    }
}

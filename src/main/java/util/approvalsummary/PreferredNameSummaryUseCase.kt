package util.approvalsummary

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import util.personaldata.ifNullOrBlank
import util.summary.SummaryEntry
import util.summary.SummaryLabel
import util.summary.SummarySection

/**
 * Converts the preferred name data of the personal details into summary display data.
 */
class PreferredNameSummaryUseCase {
    /**
     * @param personalDetailsSpec Domain spec with normalized personal details from API
     * @return SummarySection ready for UI rendering
     */
    fun execute(personalDetailsSpec: PersonalDetailsSpec): SummarySection = SummarySection(
        titleResId = R.string.personalData_preferredName_title,
        entries = listOf(
            SummaryEntry(
                SummaryLabel(
                    titleResId = R.string.personalData_preferredName_name,
                    value = personalDetailsSpec.normalizedPersonalDetails.preferredName.value.ifNullOrBlank(),
                    valueContentDescription = personalDetailsSpec.normalizedPersonalDetails.preferredName.value
                )
            )
        )
    )
}

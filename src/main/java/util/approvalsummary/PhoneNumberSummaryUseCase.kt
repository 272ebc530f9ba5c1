package util.approvalsummary

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import util.personaldata.ifNullOrBlank
import util.summary.SummaryEntry
import util.summary.SummaryLabel
import util.summary.SummarySection

/**
 * Converts the phone number data of the personal details into summary display data.
 *
 * Shows mobile and landline in separate rows.
 */
class PhoneNumberSummaryUseCase {
    /**
     * @param personalDetailsSpec Domain spec with normalized personal details from API
     * @return SummarySection ready for UI rendering
     */
    fun execute(personalDetailsSpec: PersonalDetailsSpec): SummarySection {
        val phoneNumbers = personalDetailsSpec.normalizedPersonalDetails.phoneNumbers
        // Both rows are always emitted, mobile first, even when a number is missing. A missing
        // formattedValue shows the ifNullOrBlank fallback with an empty content description.
        return SummarySection(
            titleResId = R.string.personalData_phoneNumber_title,
            entries = listOf(
                SummaryEntry(
                    SummaryLabel(
                        titleResId = R.string.personalData_phoneNumber_mobile,
                        value = phoneNumbers.mobile?.formattedValue.ifNullOrBlank(),
                        valueContentDescription = phoneNumbers.mobile?.formattedValue.orEmpty()
                    )
                ),
                SummaryEntry(
                    SummaryLabel(
                        titleResId = R.string.personalData_phoneNumber_landLine,
                        value = phoneNumbers.landLine?.formattedValue.ifNullOrBlank(),
                        valueContentDescription = phoneNumbers.landLine?.formattedValue.orEmpty()
                    )
                )
            )
        )
    }
}

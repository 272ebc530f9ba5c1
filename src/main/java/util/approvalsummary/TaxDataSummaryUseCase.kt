package util.approvalsummary

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedTaxData
import util.extensions.spaceOutCharacters
import util.personaldata.GetTaxNumberLabelTitleUseCase
import util.personaldata.ifNullOrBlank
import util.summary.SummaryEntry
import util.summary.SummaryLabel
import util.summary.SummarySection

/**
 * Converts the tax data of the personal details into summary display data.
 *
 * Shows each country/tax number pair in its own row, then Place of Birth in its own row.
 * Returns null when there is no tax data.
 * Empty lists display placeholder rows with dash values.
 *
 * Tax number labels are resolved using GetTaxNumberLabelTitleUseCase.
 */
class TaxDataSummaryUseCase(
    private val getTaxNumberLabelTitleUseCase: GetTaxNumberLabelTitleUseCase
) {
    /**
     * @param personalDetailsSpec Domain spec with normalized personal details from API
     * @return SummarySection with tax entries and placeOfBirth, or null if there is no tax data
     */
    fun execute(personalDetailsSpec: PersonalDetailsSpec): SummarySection? {
        val tax: NormalizedTaxData? = personalDetailsSpec.normalizedPersonalDetails.tax
        // Null tax data gives a null section rather than placeholders. An empty entry list is
        // handled below with dash rows instead.
        return tax?.let { taxData ->
            val entries = mutableListOf<SummaryEntry>()

            // Tax entries - or placeholder if empty
            if (taxData.entries.isEmpty()) {
                // Placeholder row with dash values
                entries.add(
                    SummaryEntry(
                        labels = listOf(
                            createPlaceholderRow(R.string.personalData_taxData_subtitle_country),
                            createPlaceholderRow(R.string.personalData_taxData_subtitle_taxNumber_nonNL)
                        )
                    )
                )
            } else {
                // One entry per tax entry, in list order, each pairing country and tax number in a
                // single SummaryEntry. The number's label is resolved from the entry's country
                // code, so it can differ per row.
                taxData.entries.forEach { taxEntry ->
                    val countryTitle = getTaxNumberLabelTitleUseCase(taxEntry.countryCode)

                    entries.add(
                        SummaryEntry(
                            labels = listOf(
                                SummaryLabel(
                                    titleResId = R.string.personalData_taxData_subtitle_country,
                                    value = taxEntry.countryName.ifNullOrBlank(),
                                    valueContentDescription = taxEntry.countryName
                                ),
                                SummaryLabel(
                                    titleResId = countryTitle,
                                    value = taxEntry.taxNumber.ifNullOrBlank(),
                                    valueContentDescription = taxEntry.taxNumber.spaceOutCharacters()
                                )
                            )
                        )
                    )
                }
            }

            // Place of Birth - only shown if not empty
            if (taxData.placeOfBirth.isNotEmpty()) {
                // The check is isNotEmpty, so a blank but non-empty place of birth still gets a
                // row, and ifNullOrBlank then shows its fallback value.
                entries.add(
                    SummaryEntry(
                        SummaryLabel(
                            titleResId = R.string.personalData_taxData_subtitle_placeOfBirth,
                            value = taxData.placeOfBirth.ifNullOrBlank(),
                            valueContentDescription = taxData.placeOfBirth
                        )
                    )
                )
            }

            // The section always has at least one entry: either the placeholder row or the tax
            // rows, plus place of birth when present.
            SummarySection(
                titleResId = R.string.personalData_taxData_title,
                entries = entries
            )
        }
    }

    /**
     * Creates a placeholder row with an empty value marker.
     */
    private fun createPlaceholderRow(@StringRes labelRes: Int): SummaryLabel = SummaryLabel(
        titleResId = labelRes,
        value = EMPTY_VALUE_PLACEHOLDER,
        valueContentDescription = ""
    )

    private companion object {
        // Placeholder labels pair this dash with an empty content description.
        private const val EMPTY_VALUE_PLACEHOLDER = "-"
    }
}

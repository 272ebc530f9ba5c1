package util.approvalsummary

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import util.address2.AddressFormatter
import util.personaldata.ifNullOrBlank
import util.summary.SummaryEntry
import util.summary.SummaryLabel
import util.summary.SummarySection

/**
 * Converts the address data of the personal details into summary display data.
 *
 * Split into two rows: Residence and Post.
 * When neither is present, returns two placeholder rows.
 */
class AddressSummaryUseCase(
    private val addressContentDescriptionFactory: AddressFormatter
) {
    /**
     * @param personalDetailsSpec Domain spec with normalized personal details from API
     * @return SummarySection ready for UI rendering with residence and postal address rows
     */
    fun execute(personalDetailsSpec: PersonalDetailsSpec): SummarySection {
        val address = personalDetailsSpec.normalizedPersonalDetails.address
        val entries = mutableListOf<SummaryEntry>()

        // The residence row is added only when hasOfficial() is true. Its value and content
        // description still guard against a null formattedValue.
        if (address.hasOfficial()) {
            entries.add(
                SummaryEntry(
                    SummaryLabel(
                        titleResId = R.string.personalData_address_residence,
                        value = address.official?.formattedValue.ifNullOrBlank(),
                        valueContentDescription = addressContentDescriptionFactory.formatAddress(
                            address.official?.formattedValue.orEmpty()
                        ).orEmpty()
                    )
                )
            )
        }

        // Post is checked after residence, so when both exist the rows are ordered residence, then
        // post.
        if (address.hasPostal()) {
            entries.add(
                SummaryEntry(
                    SummaryLabel(
                        titleResId = R.string.personalData_address_post,
                        value = address.postal?.formattedValue.ifNullOrBlank(),
                        valueContentDescription = addressContentDescriptionFactory.formatAddress(
                            address.postal?.formattedValue.orEmpty()
                        ).orEmpty()
                    )
                )
            )
        }

        // Placeholders are added only when neither address exists. If just one exists, the section
        // has a single row and no placeholder for the missing one.
        if (entries.isEmpty()) {
            entries.add(
                SummaryEntry(createPlaceholderRow(R.string.personalData_address_residence))
            )
            entries.add(
                SummaryEntry(createPlaceholderRow(R.string.personalData_address_post))
            )
        }

        return SummarySection(
            titleResId = R.string.personalData_address_title,
            entries = entries
        )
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
        // A dash is shown as the value, while placeholder rows carry an empty content description
        // rather than this dash.
        private const val EMPTY_VALUE_PLACEHOLDER = "-"
    }
}

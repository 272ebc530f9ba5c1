/*
 * Builds the address section of the personal details overview from a PersonalDetailsSpec. create
 * combines a title, an optional change action and content listing the official and postal
 * addresses. The change action is looked up in the spec's action list for the selected bc number.
 * Each address label is passed through the injected AddressFormatter to get its content
 * description, and gets a dismissible message when it carries a data quality issue. When neither
 * address is present, the content holds a single informational boxed message instead.
 */
package util.personaldetails4

import com.calrinor.nl.emerald.widgets.notification.EmeraldNotificationLevel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.DismissibleMessage
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsAction
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewContent
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewLabel
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewSection
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.DataQualityIssue
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedAddressData
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedAddressEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsActionSpec
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.address2.AddressFormatter
import util.messages.PersonalDetailsMessage
import util.navigation.NavigationTarget

class AddressSectionFactory(
    private val addressContentDescriptionFactory: AddressFormatter
) {

    /**
     * The action and the content are built independently: the action depends only on the action
     * list and the selected bc number, not on which addresses exist.
     */
    fun create(personalDetailsSpec: PersonalDetailsSpec): PersonalDetailsOverviewSection {
        return PersonalDetailsOverviewSection(
            titleResId = R.string.personalData_address_title,
            action = createChangeAction(
                actionSpecs = personalDetailsSpec.actionList,
                bcNumber = personalDetailsSpec.selectedBcNumber
            ),
            content = createAddressSections(personalDetailsSpec)
        )
    }

    private fun createAddressSections(
        personalDetailsSpec: PersonalDetailsSpec
    ): PersonalDetailsOverviewContent {
        val normalizedAddressData = personalDetailsSpec.normalizedPersonalDetails.address

        val entries = mutableListOf<PersonalDetailsOverviewEntry>()
        // Residence (official) is added before postal, so when both exist the section lists two
        // entries in that order.
        if (normalizedAddressData.hasOfficial()) {
            entries.add(
                createResidenceItem(normalizedAddressData)
            )
        }
        if (normalizedAddressData.hasPostal()) {
            entries.add(
                createPostItem(normalizedAddressData)
            )
        }
        // Reached only when neither hasOfficial nor hasPostal holds; this fallback keeps the
        // content from ever being an empty list.
        if (entries.isEmpty()) {
            entries.add(
                PersonalDetailsOverviewEntry.BoxedMessageEntry(
                    PersonalDetailsMessage.PersonalDataMessage(
                        code = "",
                        textResId = R.string.personalData_address_message_missing
                    ),
                    EmeraldNotificationLevel.INFO
                )
            )
        }
        return PersonalDetailsOverviewContent(entries)
    }

    private fun createChangeAction(
        actionSpecs: List<PersonalDetailsActionSpec>,
        bcNumber: String
    ): PersonalDetailsAction? {
        // Only the first spec whose bcNumber equals the selected one is used. A missing spec, a
        // missing actions map or no ADDRESS key all end as false, so no action is shown.
        val actionSpec = actionSpecs.find { spec -> spec.bcNumber == bcNumber }
        val action = actionSpec?.actions?.get(PersonalDetailsType.ADDRESS) ?: false

        return if (action) {
            // toLongOrNull turns a numeric bc number such as "12345" into 12345L and yields null
            // for text that is not a valid Long, so the navigation target may carry a null number.
            PersonalDetailsAction(
                buttonTextResId = R.string.personalData_action_change,
                isExternalLink = false,
                navigationTarget = NavigationTarget.ChangeAddress(
                    bcNumber = bcNumber.toLongOrNull()
                ),
                analyticsEvent = AnalyticsEvents.PersonalDetailsTracking.EditEvents.EditAddress()
            )
        } else
            null
    }

    private fun createResidenceItem(data: NormalizedAddressData): PersonalDetailsOverviewEntry {
        return createAddressItem(
            entry = data.official,
            titleRes = R.string.personalData_address_residence
        )
    }

    private fun createPostItem(data: NormalizedAddressData): PersonalDetailsOverviewEntry {
        return createAddressItem(
            entry = data.postal,
            titleRes = R.string.personalData_address_post
        )
    }

    private fun createAddressItem(
        entry: NormalizedAddressEntry?,
        titleRes: Int
    ): PersonalDetailsOverviewEntry {
        // official and postal are nullable, and a null entry gives an empty label and, through the
        // safe call below, no validation message.
        val label = entry?.formattedValue ?: ""
        // The content description is derived by the formatter from the same label text that is
        // shown on screen.
        val contentDescription = addressContentDescriptionFactory.formatAddress(label)
        val overviewLabel = PersonalDetailsOverviewLabel(
            titleResId = titleRes,
            value = label,
            contentDescription = contentDescription
        )
        // Only an entry with a non-null dataQualityIssue yields a message, and that issue's
        // validation reason code becomes the message code.
        val message = entry?.dataQualityIssue?.let(::createValidationMessage)

        return PersonalDetailsOverviewEntry.DataEntry(
            label = overviewLabel,
            dismissibleMessage = message?.let { DismissibleMessage(message = message) }
        )
    }

    /**
     * The same wrong-postal-address text is used for any issue, whether it came from the official
     * entry or the postal entry.
     */
    private fun createValidationMessage(dataQualityIssue: DataQualityIssue): PersonalDetailsMessage =
        PersonalDetailsMessage.PersonalDataMessage(
            code = dataQualityIssue.validationReasonCode,
            textResId = R.string.personalData_postalAddress_message_wrong
        )
}

/*
 * Builds the email section of the personal details overview from a PersonalDetailsSpec. The
 * content is built first: a data entry for an existing address, or a boxed missing-email message
 * otherwise. Whether that content has data entries then decides the action's button text and
 * analytics event. The action itself appears only when the action list allows EMAIL for the
 * selected bc number and an organization unit is known.
 */
package util.personaldetails4

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.DismissibleMessage
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsAction
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewContent
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewLabel
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewSection
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.usecase.GetPersonalDetailsMessageFromEmailUseCase
import util.messages.PersonalDetailsMessage
import util.navigation.NavigationTarget

class EmailSectionFactory(
    private val getPersonalDetailsMessageFromEmailUseCase: GetPersonalDetailsMessageFromEmailUseCase
) {

    /**
     * The content must be built before the action, because hasDataEntries on it selects the change
     * wording or the add wording.
     */
    fun create(personalDetailsSpec: PersonalDetailsSpec): PersonalDetailsOverviewSection {
        val emailSection = createEmailSections(personalDetailsSpec)
        val emailAction = createEmailChangeAction(personalDetailsSpec, emailSection.hasDataEntries())

        return PersonalDetailsOverviewSection(
            R.string.personalData_email_title,
            emailAction,
            emailSection
        )
    }

    private fun createEmailSections(
        personalDetailsSpec: PersonalDetailsSpec
    ): PersonalDetailsOverviewContent {
        val email = personalDetailsSpec.normalizedPersonalDetails.email

        val entries = mutableListOf<PersonalDetailsOverviewEntry>()
        if (email.hasEmailAddress()) {
            // The email's data quality issue, possibly null, goes to the injected use case; a null
            // result leaves the entry without a dismissible message.
            entries.add(
                PersonalDetailsOverviewEntry.DataEntry(
                    label = PersonalDetailsOverviewLabel(
                        titleResId = R.string.personalData_email_emailAddress,
                        value = email.emailAddress?.value ?: ""
                    ),
                    dismissibleMessage = getPersonalDetailsMessageFromEmailUseCase
                        .execute(email.emailAddress?.dataQualityIssue)
                        ?.let { DismissibleMessage(message = it) }
                )
            )
        }
        // True only when hasEmailAddress is false, so the section always has at least one entry.
        if (entries.isEmpty()) {
            entries.add(
                PersonalDetailsOverviewEntry.BoxedMessageEntry(
                    PersonalDetailsMessage.EmailMessage(
                        code = "",
                        textResId = R.string.personalData_email_message_missing
                    )
                )
            )
        }
        return PersonalDetailsOverviewContent(entries)
    }

    private fun createEmailChangeAction(
        personalDetailsSpec: PersonalDetailsSpec,
        hasExistingEmail: Boolean
    ): PersonalDetailsAction? {
        val bcNumber = personalDetailsSpec.selectedBcNumber
        // Same lookup as for addresses: the first spec matching the selected bc number is used,
        // and a missing spec, map or EMAIL key means no action.
        val actionSpec = personalDetailsSpec.actionList.find { spec -> spec.bcNumber == bcNumber }
        val action = actionSpec?.actions?.get(PersonalDetailsType.EMAIL) ?: false

        if (!action) {
            return null
        }

        // For example, an allowed action with no stored email gives the add text, an empty current
        // address and the AddEmail event; with a stored email it gives the change text and
        // EditEmail.
        @StringRes val titleRes = if (hasExistingEmail) {
            R.string.personalData_action_change
        } else {
            R.string.personalData_action_add
        }

        val currentEmailAddress = personalDetailsSpec
            .normalizedPersonalDetails
            .email
            .emailAddress?.value
            ?: ""

        // A null organization unit drops the action even when it is allowed, so ChangeEmail always
        // receives a non-null id.
        val organizationUnitId = personalDetailsSpec
            .normalizedPersonalDetails
            .organizationUnit
            ?: return null

        return PersonalDetailsAction(
            buttonTextResId = titleRes,
            isExternalLink = false,
            navigationTarget = NavigationTarget.ChangeEmail(
                organizationUnitId,
                bcNumber,
                currentEmailAddress
            ),
            analyticsEvent = createAnalyticsEvent(hasExistingEmail)
        )
    }

    /**
     * Mirrors the button text choice, so the tracked event matches what the button offers.
     */
    private fun createAnalyticsEvent(
        hasExistingEmail: Boolean
    ): AnalyticsEvent = if (hasExistingEmail) {
        AnalyticsEvents.PersonalDetailsTracking.EditEvents.EditEmail()
    } else {
        AnalyticsEvents.PersonalDetailsTracking.AddEvents.AddEmail()
    }
}

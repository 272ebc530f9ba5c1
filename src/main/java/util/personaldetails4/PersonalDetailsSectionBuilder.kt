/*
 * Assembles the personal details section from a spec: a fixed title, an optional edit action and
 * the name and birth-date entries. VerificationVisibilityChecker.needsIdVerification is called
 * twice for the same spec, once to drop the action and once to drop the four data entries. Because
 * both calls get the same spec, the action and the entries disappear together when it returns
 * true. A message entry from PersonalDetailsSectionBuilder2, when it returns one, is always placed
 * first in the content.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsAction
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewContent
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewLabel
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewSection
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PersonalDetailsTracking.EditEvents
import util.navigation.NavigationTarget
import util.personaldata.ifNullOrBlank

/**
 * Builds the "Personal details" overview section.
 */
public class PersonalDetailsSectionBuilder(
    private val getProvideIdLabelUseCase: ActionLabelResolver,
    private val getPersonalDataMessageEntryUseCase: PersonalDetailsSectionBuilder2,
    private val hidePersonalDataFieldsUseCase: VerificationVisibilityChecker
) {

    /**
     * The action is built before the content because of argument order, but neither depends on the
     * other; each queries the verification check on its own.
     */
    fun buildSection(personalDetailsSpec: PersonalDetailsSpec): PersonalDetailsOverviewSection =
        PersonalDetailsOverviewSection(
            titleResId = R.string.personalData_personalDetails_title,
            action = buildPersonalDataItem(personalDetailsSpec),
            content = buildFieldsSection(personalDetailsSpec)
        )

    private fun buildPersonalDataItem(spec: PersonalDetailsSpec): PersonalDetailsAction? {
        // When ID verification is needed no edit action is offered. Otherwise the button text
        // resource comes from ActionLabelResolver, the action is internal, it uses the Dismiss
        // navigation target and it tracks EditPersonalData.
        return if (hidePersonalDataFieldsUseCase.needsIdVerification(spec)) {
            null
        } else {
            PersonalDetailsAction(
                buttonTextResId = getProvideIdLabelUseCase.getActionLabelRes(spec),
                isExternalLink = false,
                navigationTarget = NavigationTarget.Dismiss,
                analyticsEvent = EditEvents.EditPersonalData()
            )
        }
    }

    /**
     * All four labels are built up front, even when they end up hidden; they are only added to the
     * entries below when verification is not needed.
     */
    private fun buildFieldsSection(spec: PersonalDetailsSpec): PersonalDetailsOverviewContent {
        val personalData = spec.normalizedPersonalDetails.personalData

        val surname = PersonalDetailsOverviewLabel(
            titleResId = R.string.personalData_personalDetails_surname,
            value = personalData.surname.ifNullOrBlank()
        )
        val initials = PersonalDetailsOverviewLabel(
            titleResId = R.string.personalData_personalDetails_initials,
            value = personalData.initials.ifNullOrBlank()
        )
        val firstName = PersonalDetailsOverviewLabel(
            titleResId = R.string.personalData_personalDetails_firstName,
            value = personalData.firstName.ifNullOrBlank()
        )
        val dateOfBirth = PersonalDetailsOverviewLabel(
            titleResId = R.string.personalData_personalDetails_dateOfBirth,
            value = personalData.dateOfBirth.ifNullOrBlank()
        )

        // The add order is the display order: surname, initials, first name, date of birth.
        val entries = mutableListOf<PersonalDetailsOverviewEntry>().apply {
            if (!hidePersonalDataFieldsUseCase.needsIdVerification(spec)) {
                add(PersonalDetailsOverviewEntry.DataEntry(surname))
                add(PersonalDetailsOverviewEntry.DataEntry(initials))
                add(PersonalDetailsOverviewEntry.DataEntry(firstName))
                add(PersonalDetailsOverviewEntry.DataEntry(dateOfBirth))
            }
        }

        getPersonalDataMessageEntryUseCase.createPersonalDetailsSection(spec)?.let {
            // Inserting at index 0 puts the message above the data entries. When verification is
            // needed the message becomes the only entry. With no message and verification needed,
            // the content list is empty.
            entries.add(0, it)
        }

        return PersonalDetailsOverviewContent(entries = entries)
    }
}

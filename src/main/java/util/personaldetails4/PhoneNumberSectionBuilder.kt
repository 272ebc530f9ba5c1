/*
 * Builds the phone number section from the spec's normalized phone numbers. buildPhoneNumberList
 * runs first, and whether its result has data entries decides the action's button text and
 * analytics event, so the list must exist before the action is built. Each present number becomes
 * a data entry with an optional dismissible message from
 * GetPersonalDetailsMessageFromPhoneNumberUseCase. When there is neither a mobile nor a landline
 * number, a boxed "missing" message is shown instead. The action appears only when the selected
 * customer's action map allows PHONE, and it carries both current numbers to the ChangePhoneNumber
 * target.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumberType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.DismissibleMessage
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsAction
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewContent
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewLabel
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewSection
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedPhoneEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedPhoneNumbersData
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PersonalDetailsTracking.AddEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PersonalDetailsTracking.EditEvents
import util.extensions.spaceOutCharacters
import util.navigation.NavigationTarget
import util.usecase.GetPersonalDetailsMessageFromPhoneNumberUseCase
import util.phonemodels.ChangePhoneNumberModel
import util.messages.PersonalDetailsMessage

/**
 * Builds the "Phone number" overview section.
 */
public class PhoneNumberSectionBuilder(
    private val getPersonalDetailsMessageFromPhoneNumberUseCase: GetPersonalDetailsMessageFromPhoneNumberUseCase
) {

    fun buildSection(personalDetailsSpec: PersonalDetailsSpec): PersonalDetailsOverviewSection {
        val phoneNumberList = buildPhoneNumberList(personalDetailsSpec)
        return PersonalDetailsOverviewSection(
            titleResId = R.string.personalData_phoneNumber_title,
            action = buildActionItem(personalDetailsSpec, phoneNumberList.hasDataEntries()),
            content = phoneNumberList
        )
    }

    private fun buildPhoneNumberList(spec: PersonalDetailsSpec): PersonalDetailsOverviewContent {
        val phoneNumbers = spec.normalizedPersonalDetails.phoneNumbers

        val entries = mutableListOf<PersonalDetailsOverviewEntry>().apply {
            // Mobile is listed before landline, and each is added only when its matching has-check
            // passes.
            if (phoneNumbers.hasMobile()) add(buildMobileItem(phoneNumbers))
            if (phoneNumbers.hasLandLine()) add(buildLandlineItem(phoneNumbers))

            // isEmpty refers to the list being built (the apply receiver), so the missing message
            // is added only when neither number was added.
            if (isEmpty()) {
                add(
                    PersonalDetailsOverviewEntry.BoxedMessageEntry(
                        message = PersonalDetailsMessage.TelephoneMessage.Generic(
                            code = "APP_PHONE_NUMBERS_MISSING",
                            textResId = R.string.personalData_phoneNumber_message_missing
                        )
                    )
                )
            }
        }

        return PersonalDetailsOverviewContent(entries = entries)
    }

    private fun buildActionItem(spec: PersonalDetailsSpec, hasPhoneNumbers: Boolean): PersonalDetailsAction? {
        // Finds the first action list entry whose bcNumber equals the selected one and reads its
        // PHONE flag. If there is no matching entry, no PHONE key or a false value, the comparison
        // with true fails and no action is returned.
        val isActionAllowed = spec.actionList
            .firstOrNull { it.bcNumber == spec.selectedBcNumber }?.actions
            ?.get(PersonalDetailsType.PHONE) == true
        if (!isActionAllowed) return null

        // Each number is mapped through toPhoneNumber, or passed as null when it is absent,
        // together with the selected bcNumber.
        val navArgs = NavigationTarget.ChangePhoneNumber(
            mobilePhoneNumber = spec.normalizedPersonalDetails.phoneNumbers.mobile?.toPhoneNumber(),
            landLinePhoneNumber = spec.normalizedPersonalDetails.phoneNumbers.landLine?.toPhoneNumber(),
            bcNumber = spec.selectedBcNumber
        )

        // With existing numbers the button reads "change" and EditTelephoneNumber is tracked;
        // otherwise it reads "add" and AddTelephoneNumber is tracked.
        return PersonalDetailsAction(
            buttonTextResId = if (hasPhoneNumbers) R.string.personalData_action_change else R.string.personalData_action_add,
            isExternalLink = false,
            navigationTarget = navArgs,
            analyticsEvent = if (hasPhoneNumbers) EditEvents.EditTelephoneNumber() else AddEvents.AddTelephoneNumber()
        )
    }

    private fun buildMobileItem(phone: NormalizedPhoneNumbersData): PersonalDetailsOverviewEntry =
        buildPhoneNumberItem(
            value = phone.mobile,
            phoneNumberType = PhoneNumberType.MOBILE,
            labelStringRes = R.string.personalData_phoneNumber_mobile
        )

    private fun buildLandlineItem(phone: NormalizedPhoneNumbersData): PersonalDetailsOverviewEntry =
        buildPhoneNumberItem(
            value = phone.landLine,
            phoneNumberType = PhoneNumberType.LANDLINE,
            labelStringRes = R.string.personalData_phoneNumber_landLine
        )

    /**
     * Shared by the mobile and landline items, which differ only in the entry, the type and the
     * label resource.
     */
    private fun buildPhoneNumberItem(
        value: NormalizedPhoneEntry?,
        phoneNumberType: PhoneNumberType,
        labelStringRes: Int
    ): PersonalDetailsOverviewEntry {
        // A null entry or a missing formatted value becomes an empty string for both the shown
        // value and the content description.
        val phoneNumber = value?.formattedValue

        return PersonalDetailsOverviewEntry.DataEntry(
            PersonalDetailsOverviewLabel(
                titleResId = labelStringRes,
                value = phoneNumber ?: "",
                contentDescription = (phoneNumber ?: "").spaceOutCharacters()
            ),
            getPersonalDetailsMessageFromPhoneNumberUseCase.execute(
                reasonCodeProvider = value?.dataQualityIssue,
                phoneNumberType = phoneNumberType
            )?.let { DismissibleMessage(it) }
        )
    }

    /**
     * Copies the normalized entry's country code, calling code and number into the model that the
     * ChangePhoneNumber target takes.
     */
    private fun NormalizedPhoneEntry.toPhoneNumber(): ChangePhoneNumberModel = ChangePhoneNumberModel(
        countryCode = countryCode,
        internationalCallingCode = internationalCallingCode,
        phoneNumber = number
    )
}

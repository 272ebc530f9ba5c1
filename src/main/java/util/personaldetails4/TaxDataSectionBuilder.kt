/*
 * Builds the tax data section, or returns null when the spec has no tax data, in which case the
 * caller gets no section. Each tax entry becomes a data entry with a country label and a tax
 * number label. After these come the place of birth, when it is non-empty, and a fixed info
 * message. The action comes from ActionSectionFactory for the TAX type, with isChange taken from
 * whether the built content has data entries. Entries with one of three known validation reason
 * codes get a dismissible error message.
 */
package util.personaldetails4

import com.calrinor.nl.emerald.widgets.notification.EmeraldNotificationLevel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.DismissibleMessage
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewContent
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewLabel
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewSection
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.DataQualityIssue
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedTaxEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedTaxData
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import util.extensions.spaceOutCharacters
import util.personaldata.GetTaxNumberLabelTitleUseCase
import util.personaldata.ifNullOrBlank
import util.messages.PersonalDetailsMessage

/**
 * Builds the "Tax data" overview section.
 */
public class TaxDataSectionBuilder(
    private val getExternalActionModelUseCase: ActionSectionFactory,
    private val getTaxNumberLabelTitleUseCase: GetTaxNumberLabelTitleUseCase
) {

    fun buildSection(personalDetailsSpec: PersonalDetailsSpec): PersonalDetailsOverviewSection? {
        val taxData = personalDetailsSpec.normalizedPersonalDetails.tax
        return if (taxData != null) {
            val taxDataList = buildTaxItems(taxData)
            PersonalDetailsOverviewSection(
                titleResId = R.string.personalData_taxData_title,
                action = buildActionItem(personalDetailsSpec, taxDataList.hasDataEntries()),
                content = taxDataList
            )
        } else null
    }

    private fun buildTaxItems(taxData: NormalizedTaxData): PersonalDetailsOverviewContent {
        // mapTo collects into a mutable list, so the place of birth and the info message can be
        // appended afterwards.
        val taxEntries = taxData.entries.mapTo(mutableListOf(), ::buildCountryItem)

        // With no tax entries, the place of birth is skipped even when it is present. The content
        // is then only an INFO-level boxed message asking the user to add data, followed by the
        // info message.
        if (taxEntries.isEmpty()) {
            return PersonalDetailsOverviewContent(
                entries = listOf(
                    PersonalDetailsOverviewEntry.BoxedMessageEntry(
                        message = PersonalDetailsMessage.PersonalDataMessage(
                            code = "",
                            textResId = R.string.personalData_taxData_errorAddData
                        ),
                        level = EmeraldNotificationLevel.INFO
                    ),
                    buildInfoMessage()
                )
            )
        }

        // The place of birth comes after all country entries and before the info message.
        if (taxData.placeOfBirth.isNotEmpty()) {
            val placeOfBirth = taxData.placeOfBirth
            taxEntries.add(
                PersonalDetailsOverviewEntry.DataEntry(
                    PersonalDetailsOverviewLabel(
                        titleResId = R.string.personalData_taxData_subtitle_placeOfBirth,
                        value = placeOfBirth
                    )
                )
            )
        }

        // The info message ends the content in both the empty path and the non-empty path.
        taxEntries.add(buildInfoMessage())
        return PersonalDetailsOverviewContent(taxEntries)
    }

    /**
     * isChange is the hasTaxData value computed in buildSection. The action list and the selected
     * bcNumber are passed through unchanged as actionList and customerId.
     */
    private fun buildActionItem(spec: PersonalDetailsSpec, hasTaxData: Boolean) =
        getExternalActionModelUseCase.createActionSection(
            personalDetailsType = PersonalDetailsType.TAX,
            actionList = spec.actionList,
            customerId = spec.selectedBcNumber,
            isChange = hasTaxData
        )

    private fun buildInfoMessage() = PersonalDetailsOverviewEntry.ActionableEmbeddedMessageEntry(
        labelResId = R.string.personalData_taxData_infoMessage_label,
        titleResId = R.string.personalData_taxData_infoMessage_title,
        bodyResId = R.string.personalData_taxData_infoMessage_body
    )

    /**
     * Country and tax number share one DataEntry, so any error message appears once per country
     * rather than once per label.
     */
    private fun buildCountryItem(item: NormalizedTaxEntry): PersonalDetailsOverviewEntry {
        val taxNumber = item.taxNumber

        // A blank tax number gets a null content description; any other number goes through
        // spaceOutCharacters.
        val taxNumberAnnouncement = if (taxNumber.isBlank()) null else taxNumber.spaceOutCharacters()

        // The title of the tax number label depends on the entry's country code, through
        // GetTaxNumberLabelTitleUseCase.
        return PersonalDetailsOverviewEntry.DataEntry(
            labels = listOf(
                PersonalDetailsOverviewLabel(
                    titleResId = R.string.personalData_taxData_subtitle_country,
                    value = item.countryName.ifNullOrBlank()
                ),
                PersonalDetailsOverviewLabel(
                    titleResId = getTaxNumberLabelTitleUseCase(item.countryCode),
                    value = taxNumber.ifNullOrBlank(),
                    contentDescription = taxNumberAnnouncement
                )
            ),
            dismissibleMessage = item.dataQualityIssue?.toTaxError()?.let { DismissibleMessage(it) }
        )
    }

    /**
     * Only the three listed reason codes map to a message. Any other code gives null, so no
     * dismissible message is attached to the entry.
     */
    private fun DataQualityIssue.toTaxError() =
        when (validationReasonCode) {
            "APP_TAX_BSN_MISSING" -> PersonalDetailsMessage.PersonalDataMessage(
                code = "",
                textResId = R.string.personalData_taxData_error_bsn_missing
            )
            "APP_TAX_BSN_INVALID" -> PersonalDetailsMessage.PersonalDataMessage(
                code = "",
                textResId = R.string.personalData_taxData_error_bsn_invalid
            )
            "APP_TAX_COUNTRY_INVALID" -> PersonalDetailsMessage.PersonalDataMessage(
                code = "",
                textResId = R.string.personalData_taxData_error_country_invalid
            )
            else -> null
        }
}

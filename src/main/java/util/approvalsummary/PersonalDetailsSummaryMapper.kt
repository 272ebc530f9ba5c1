package util.approvalsummary

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PartyType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import util.summary.SummarySection
import util.summary.SummaryUiModel

/**
 * Builds the personal details summary from the individual section summary use cases.
 */
class PersonalDetailsSummaryMapper(
    private val extractPersonalDataSummaryUseCase: PersonalDataSummaryUseCase,
    private val extractPreferredNameSummaryUseCase: PreferredNameSummaryUseCase,
    private val extractPhoneNumberSummaryUseCase: PhoneNumberSummaryUseCase,
    private val extractEmailSummaryUseCase: EmailSummaryUseCase,
    private val extractAddressSummaryUseCase: AddressSummaryUseCase,
    private val extractTaxDataSummaryUseCase: TaxDataSummaryUseCase,
) {
    /**
     * Converts a [PersonalDetailsSpec] into a [SummaryUiModel].
     * The spec's [PartyType] determines which sections are shown.
     *
     * @param personalDetailsSpec Domain model with normalized personal details
     * @return SummaryUiModel ready for UI rendering
     */
    fun execute(personalDetailsSpec: PersonalDetailsSpec): SummaryUiModel = SummaryUiModel(
        personalDataSection = summarizeIfAccepted(
            personalDetailsSpec,
            { it.acceptsPersonalData },
            extractPersonalDataSummaryUseCase::execute
        ),
        preferredNameSection = summarizeIfAccepted(
            personalDetailsSpec,
            { it.acceptsPreferredName },
            extractPreferredNameSummaryUseCase::execute
        ),
        telephoneSection = summarizeIfAccepted(
            personalDetailsSpec,
            { it.acceptsPhoneNumberData },
            extractPhoneNumberSummaryUseCase::execute
        ),
        emailSection = summarizeIfAccepted(
            personalDetailsSpec,
            { it.acceptsEmailData },
            extractEmailSummaryUseCase::execute
        ),
        addressSection = summarizeIfAccepted(
            personalDetailsSpec,
            { it.acceptsAddressData },
            extractAddressSummaryUseCase::execute
        ),
        taxSection = summarizeIfAccepted(
            personalDetailsSpec,
            { it.acceptsTaxData },
            extractTaxDataSummaryUseCase::execute
        ),
        bcNumber = personalDetailsSpec.selectedBcNumber
    )

    /**
     * Executes the use case when the acceptance filter accepts the party type, otherwise returns
     * null.
     */
    private fun summarizeIfAccepted(
        personalDetailsSpec: PersonalDetailsSpec,
        acceptanceFilter: (PartyType) -> Boolean,
        useCase: (PersonalDetailsSpec) -> SummarySection?
    ): SummarySection? = if (acceptanceFilter(personalDetailsSpec.partyType)) {
        // The use case can itself return null (the tax data use case does when there is no tax
        // data), so an accepted party type does not guarantee a section.
        useCase(personalDetailsSpec)
    } else {
        // The filter runs before the use case, so a rejected party type never calls the use case.
        // That section field of the model is then null, not an empty section.
        null
    }
}

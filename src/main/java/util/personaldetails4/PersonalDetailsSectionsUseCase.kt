/*
 * Builds the personal details overview model from one spec by running six section builders, each
 * behind its own check on the spec's party type. createSections hands every builder reference,
 * paired with the matching party-type flag, to buildSection. buildSection runs the builder only
 * when the flag accepts the party type. The resulting model always has all six section fields, and
 * any of them may be null.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PartyType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewSection
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewUiModel
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec

/**
 * Each dependency builds exactly one section; the email and address factories expose create rather
 * than buildSection, which is why their references differ below.
 */
class PersonalDetailsSectionsUseCase(
    private val extractPersonalDataUseCase: PersonalDetailsSectionBuilder,
    private val extractPreferredNameUseCase: PreferredNameSectionBuilder,
    private val extractPhoneNumberUseCase: PhoneNumberSectionBuilder,
    private val extractEmailUseCase: EmailSectionFactory,
    private val extractAddressUseCase: AddressSectionFactory,
    private val extractTaxDataUseCase: TaxDataSectionBuilder
) {

    /**
     * A section is null either because the party type rejects it or because its builder returned
     * null, and the model cannot tell these cases apart.
     */
    fun createSections(personalDetailsSpec: PersonalDetailsSpec): PersonalDetailsOverviewUiModel {
        return PersonalDetailsOverviewUiModel(
            personalDataSection = buildSection(
                personalDetailsSpec,
                { it.acceptsPersonalData },
                extractPersonalDataUseCase::buildSection
            ),
            preferredNameSection = buildSection(
                personalDetailsSpec,
                { it.acceptsPreferredName },
                extractPreferredNameUseCase::buildSection
            ),
            telephoneSection = buildSection(
                personalDetailsSpec,
                { it.acceptsPhoneNumberData },
                extractPhoneNumberUseCase::buildSection
            ),
            emailSection = buildSection(
                personalDetailsSpec,
                { it.acceptsEmailData },
                extractEmailUseCase::create
            ),
            addressSection = buildSection(
                personalDetailsSpec,
                { it.acceptsAddressData },
                extractAddressUseCase::create
            ),
            taxSection = buildSection(
                personalDetailsSpec,
                { it.acceptsTaxData },
                extractTaxDataUseCase::buildSection
            )
        )
    }

    /**
     * Gate and then build: the filter sees only spec.partyType, while the builder receives the
     * whole spec.
     */
    private fun buildSection(
        spec: PersonalDetailsSpec,
        filter: (partyType: PartyType) -> Boolean,
        section: (personalDetailsSpec: PersonalDetailsSpec) -> PersonalDetailsOverviewSection?
    ): PersonalDetailsOverviewSection? {
        // For example, when acceptsTaxData is false for the spec's party type, the tax builder is
        // never invoked and taxSection is null.
        return if (filter(spec.partyType)) {
            section(spec)
        } else {
            // Null here means the section is hidden for this party type, and the builder is not
            // called.
            null
        }
    }
}

package util.personaldetails4

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsAction
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsActionSpec
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.navigation.NavigationTarget

/**
 * Builds an Edit or Add action only when the customer may act on this type and a non-blank link
 * exists; otherwise returns null.
 */
class ActionSectionFactory(
    private val getDataModificationLinkUseCase: PersonalDetailsLabelResolver,
) {
    // A personal details type can be either Edit or Add action depending on the previous data of the customer.
    // When his potential actions flag is true AND when there is a link to edit personal details type, we show the action to Edit or Add those personal details
    fun createActionSection(
        personalDetailsType: PersonalDetailsType,
        actionList: List<PersonalDetailsActionSpec>,
        customerId: String,
        isChange: Boolean,
    ): PersonalDetailsAction? {
        // Only the first spec whose bcNumber equals customerId counts. No such spec, a null
        // actions map or a type absent from it all mean not allowed.
        val isActionAllowed: Boolean = actionList.firstOrNull { it.bcNumber == customerId }
            ?.actions?.get(personalDetailsType) ?: false
        val editUrl = getDataModificationLinkUseCase.getPersonalDetailsLabel(personalDetailsType)

        // A null or blank link hides the action even when it is allowed.
        if (!isActionAllowed || editUrl.isNullOrBlank()) return null

        val label = if (isChange) R.string.personalData_action_change else R.string.personalData_action_add
        return PersonalDetailsAction(
            buttonTextResId = label,
            isExternalLink = true,
            navigationTarget = NavigationTarget.Link(editUrl),
            analyticsEvent = createAnalyticsEvent(
                type = personalDetailsType,
                isChange = isChange,
            ),
        )
    }

    private fun createAnalyticsEvent(
        type: PersonalDetailsType,
        isChange: Boolean,
    ): AnalyticsEvent {
        // Only TAX has events. Any other type throws IllegalStateException, so createActionSection
        // throws for it once both checks pass.
        return when {
            type == PersonalDetailsType.TAX && isChange -> AnalyticsEvents.PersonalDetailsTracking.EditEvents.EditTaxDetails()
            type == PersonalDetailsType.TAX -> AnalyticsEvents.PersonalDetailsTracking.AddEvents.AddTaxDetails()
            else -> error("No analytics event found for type <$type>")
        }
    }
}

/*
 * Builds the preferred name section: exactly one data entry showing the normalized preferred name,
 * plus a change action only when SsoPreferredNameProvider supplies a URL. That action is marked as
 * an external link, navigates to the URL through a Link target and tracks EditPreferredName.
 * Unlike the other section builders here, this one adds no message entries and never produces an
 * empty content list.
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

/**
 * Builds the "Preferred name" overview section.
 */
public class PreferredNameSectionBuilder(
    private val getPreferredNameModificationLinkUseCase: SsoPreferredNameProvider
) {

    fun buildSection(personalDetailsSpec: PersonalDetailsSpec): PersonalDetailsOverviewSection =
        PersonalDetailsOverviewSection(
            titleResId = R.string.personalData_preferredName_title,
            action = buildModificationLink(),
            content = buildNameItem(personalDetailsSpec)
        )

    private fun buildModificationLink(): PersonalDetailsAction? {
        // A null URL means no action, so the name is shown without a change button.
        val ssoPreferredNameUrl = getPreferredNameModificationLinkUseCase.getSsoPreferredNameUrl()
        return if (ssoPreferredNameUrl != null) {
            PersonalDetailsAction(
                buttonTextResId = R.string.personalData_action_change,
                isExternalLink = true,
                navigationTarget = NavigationTarget.Link(ssoPreferredNameUrl),
                analyticsEvent = EditEvents.EditPreferredName()
            )
        } else null
    }

    private fun buildNameItem(spec: PersonalDetailsSpec): PersonalDetailsOverviewContent {
        // The same value is used for both the shown text and the content description. It is not
        // spaced out the way phone and tax numbers are.
        val preferredName = spec.normalizedPersonalDetails.preferredName.value

        val entries = listOf(
            PersonalDetailsOverviewEntry.DataEntry(
                PersonalDetailsOverviewLabel(
                    titleResId = R.string.personalData_preferredName_name,
                    value = preferredName,
                    contentDescription = preferredName
                )
            )
        )

        return PersonalDetailsOverviewContent(entries = entries)
    }
}

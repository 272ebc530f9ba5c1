/*
 * Builds the fixed profile section of the settings overview: rows for personal details,
 * communication and appointments, always in that order. Each row pairs string and drawable
 * resources with a SettingsOverviewItem type, a new analytics event and an optional older
 * AnalyticsActionCase.
 */
package util.productgroups

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewSectionModel
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class ProfileOverviewItems {

    /**
     * No conditions apply, so each call returns a new list holding the same three models. It is
     * built as a mutable list but returned as List.
     */
    fun getProfileOverviewItems(): List<SettingsOverviewSectionModel> = mutableListOf<SettingsOverviewSectionModel>().apply {

            // Personal details has no older analytics case, so oldAnalyticsActionCase is null for
            // this row.
            add(
                SettingsOverviewSectionModel(
                    title = R.string.profile_personalDetails_title,
                    subTitle = R.string.profile_personalDetails_description,
                    imgDrawableRes = R.drawable.sy_account_personaldetails,
                    analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.PersonalDetailsSettingsEvent(),
                    itemType = SettingsOverviewItem.PERSONAL_DETAILS,
                    oldAnalyticsActionCase = null,
                    isExternalLink = false,
                )
            )
            // Communication is the only one of these three rows marked as an external link.
            add(
                SettingsOverviewSectionModel(
                    title = R.string.profile_communication_title,
                    subTitle = R.string.profile_communication_description,
                    imgDrawableRes = R.drawable.sy_contact_mail,
                    analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.CommunicationPreferencesEvent(),
                    itemType = SettingsOverviewItem.COMMUNICATION,
                    oldAnalyticsActionCase = AnalyticsActionCase.NEW_SETTINGS_COMMUNICATION,
                    isExternalLink = true,
                )
            )
            // Appointments stays internal and records both an OamEntrypointEvent and an older
            // action case.
            add(
                SettingsOverviewSectionModel(
                    title = R.string.profile_appointments_title,
                    subTitle = R.string.profile_appointments_description,
                    imgDrawableRes = R.drawable.sy_datetime_calendar,
                    analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.OamEntrypointEvent(),
                    itemType = SettingsOverviewItem.APPOINTMENTS,
                    oldAnalyticsActionCase = AnalyticsActionCase.NEW_SETTINGS_APPOINTMENTS,
                    isExternalLink = false,
                )
            )
        }
}

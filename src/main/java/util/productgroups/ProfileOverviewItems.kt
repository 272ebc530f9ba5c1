package util.productgroups

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewSectionModel
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Builds the fixed entries for the profile section of the settings overview.
 */
class ProfileOverviewItems {

    /**
     * List order follows the add calls: personal details, communication, appointments. A new call
     * returns a new list, so callers may keep or change their copy.
     */
    fun getProfileOverviewItems(): List<SettingsOverviewSectionModel> = mutableListOf<SettingsOverviewSectionModel>().apply {

            // Personal details has no action case, so no AnalyticsActionCase value is passed for
            // this entry.
            add(
                SettingsOverviewSectionModel(
                    titleRes = R.string.profile_personalDetails_title,
                    descriptionRes = R.string.profile_personalDetails_description,
                    iconRes = R.drawable.sy_account_personaldetails,
                    analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.PersonalDetailsSettingsEvent(),
                    settingsOverviewItem = SettingsOverviewItem.PERSONAL_DETAILS,
                    actionCase = null,
                    isNewFeature = false,
                )
            )
            // The only profile entry flagged as a new feature; keep the flag in step with the
            // matching analytics action case.
            add(
                SettingsOverviewSectionModel(
                    titleRes = R.string.profile_communication_title,
                    descriptionRes = R.string.profile_communication_description,
                    iconRes = R.drawable.sy_contact_mail,
                    analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.CommunicationPreferencesEvent(),
                    settingsOverviewItem = SettingsOverviewItem.COMMUNICATION,
                    actionCase = AnalyticsActionCase.NEW_SETTINGS_COMMUNICATION,
                    isNewFeature = true,
                )
            )
            add(
                SettingsOverviewSectionModel(
                    titleRes = R.string.profile_appointments_title,
                    descriptionRes = R.string.profile_appointments_description,
                    iconRes = R.drawable.sy_datetime_calendar,
                    analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.OamEntrypointEvent(),
                    settingsOverviewItem = SettingsOverviewItem.APPOINTMENTS,
                    actionCase = AnalyticsActionCase.NEW_SETTINGS_APPOINTMENTS,
                    isNewFeature = false,
                )
            )
        }
}

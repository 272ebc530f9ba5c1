package util.productgroups

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewSectionModel
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import util.network.AppWebBridge

/**
 * Builds the security entries; the bridge decides only whether the public beta entry appears.
 */
class SecurityOverviewItems(private val appToWebManager: AppWebBridge) {

    /**
     * Builds a mutable list so the beta entry can be inserted, then hands back a read-only copy
     * through toList. Callers therefore cannot add to or reorder the list held here. Apart from
     * the beta entry, the order is fixed: fingerprint, identification code, device registrations,
     * push messages, card number, screenshots, language.
     */
    fun getSecurityOverviewItems(): List<SettingsOverviewSectionModel> = mutableListOf(

        SettingsOverviewSectionModel(
            titleRes = R.string.profile_fingerprint_title,
            descriptionRes = R.string.profile_fingerprint_description,
            iconRes = R.drawable.sy_authentication_touchid,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.BiometricEvent(),
            settingsOverviewItem = SettingsOverviewItem.FINGERPRINT,
            actionCase = AnalyticsActionCase.NEW_SETTINGS_BIOMETRIC,
            isNewFeature = false,
        ),
        SettingsOverviewSectionModel(
            titleRes = R.string.profile_identificationcode_title,
            descriptionRes = R.string.profile_identificationcode_description,
            iconRes = R.drawable.sy_tools_lock,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.PinCodeEvent(),
            settingsOverviewItem = SettingsOverviewItem.PIN5_DIGIT_CODE,
            actionCase = AnalyticsActionCase.NEW_SETTINGS_PIN_5_CODE,
            isNewFeature = false,
        ),
        SettingsOverviewSectionModel(
            titleRes = R.string.profile_deviceRegistrations_title,
            descriptionRes = R.string.profile_deviceRegistrations_description,
            iconRes = R.drawable.sy_contact_mobileconfirmation,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.RegisteredDevicesEvent(),
            settingsOverviewItem = SettingsOverviewItem.USER_REGISTRATIONS,
            actionCase = AnalyticsActionCase.NEW_SETTINGS_USER_REGISTRATIONS,
            isNewFeature = false,
        ),
        SettingsOverviewSectionModel(
            titleRes = R.string.profile_pushMessages_title,
            descriptionRes = R.string.profile_pushMessages_description,
            iconRes = R.drawable.sy_tools_messagesent,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.PushNotificationsEvent(),
            settingsOverviewItem = SettingsOverviewItem.PUSH_NOTIFICATIONS,
            actionCase = null,
            isNewFeature = false,
        ),
        SettingsOverviewSectionModel(
            titleRes = R.string.profile_cardNumber_title,
            descriptionRes = R.string.profile_cardNumber_description,
            iconRes = R.drawable.sy_account_debitcard,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.NewCardNumberEvent(),
            settingsOverviewItem = SettingsOverviewItem.CARD_NUMBER,
            actionCase = AnalyticsActionCase.NEW_SETTINGS_NEW_CARD_NUMBER,
            isNewFeature = false,
        ),
        SettingsOverviewSectionModel(
            titleRes = R.string.profile_screenshots_title,
            descriptionRes = R.string.profile_screenshots_description,
            iconRes = R.drawable.sy_tools_scan,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.ScreenshotsSettingsEvent(),
            settingsOverviewItem = SettingsOverviewItem.SCREENSHOTS,
            actionCase = AnalyticsActionCase.NEW_SETTINGS_SCREENSHOT_SETTINGS,
            isNewFeature = false,
        ),
        SettingsOverviewSectionModel(
            titleRes = R.string.profile_language_title,
            descriptionRes = R.string.profile_language_description,
            iconRes = R.drawable.sy_tools_globe,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.LanguageEvent(),
            settingsOverviewItem = SettingsOverviewItem.LANGUAGES,
            actionCase = AnalyticsActionCase.NEW_SETTINGS_LANGUAGE,
            isNewFeature = false,
        ),
    ).apply {
        // Checked on every call, so the result can change between calls if the bridge's answer
        // changes.
        if (appToWebManager.isSupported(AppToWebItemType.APP_PUBLIC_BETA_PROGRAM)) {
            // Index 0 puts beta first and moves every other entry down by one. Example: seven
            // entries become eight, with fingerprint moving from position 0 to position 1. Code
            // that looks up entries by position must allow for both lengths. Like push messages,
            // this entry has no action case but is flagged as a new feature.
            add(
                index = 0,
                element = SettingsOverviewSectionModel(
                    titleRes = R.string.profile_beta_title,
                    descriptionRes = R.string.profile_beta_description,
                    iconRes = R.drawable.sy_others_rocket,
                    analyticsEvent = AnalyticsEvents.Profile.JoinPublicBetaActions.JoinPublicBetaEvent(),
                    settingsOverviewItem = SettingsOverviewItem.APP_PUBLIC_BETA_PROGRAM,
                    actionCase = null,
                    isNewFeature = true,
                )
            )
        }
    }.toList()
}

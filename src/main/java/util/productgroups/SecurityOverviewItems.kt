/*
 * Builds the security section of the settings overview: seven fixed rows for biometrics,
 * identification code, device registrations, push messages, card number, screenshots and language,
 * plus an optional public beta row. The beta row is added only when AppWebBridge reports support
 * for APP_PUBLIC_BETA_PROGRAM at call time, and when present it comes first. Each row links string
 * and drawable resources to a SettingsOverviewItem type and its analytics events.
 */
package util.productgroups

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewSectionModel
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import util.network.AppWebBridge

/**
 * The bridge is the only dependency, and it is consulted only for the beta row; the fixed rows
 * never depend on it.
 */
class SecurityOverviewItems(private val appToWebManager: AppWebBridge) {

    /**
     * The list is built mutable so the beta row can be inserted afterwards, then copied with
     * toList so callers receive a read-only list. A call returns 8 rows with beta support and 7
     * without. Push messages is the only fixed row with no older AnalyticsActionCase, and none of
     * the seven fixed rows is an external link.
     */
    fun getSecurityOverviewItems(): List<SettingsOverviewSectionModel> = mutableListOf(

        SettingsOverviewSectionModel(
            title = R.string.profile_fingerprint_title,
            subTitle = R.string.profile_fingerprint_description,
            imgDrawableRes = R.drawable.sy_authentication_touchid,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.BiometricEvent(),
            itemType = SettingsOverviewItem.FINGERPRINT,
            oldAnalyticsActionCase = AnalyticsActionCase.NEW_SETTINGS_BIOMETRIC,
            isExternalLink = false,
        ),
        SettingsOverviewSectionModel(
            title = R.string.profile_identificationcode_title,
            subTitle = R.string.profile_identificationcode_description,
            imgDrawableRes = R.drawable.sy_tools_lock,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.PinCodeEvent(),
            itemType = SettingsOverviewItem.PIN5_DIGIT_CODE,
            oldAnalyticsActionCase = AnalyticsActionCase.NEW_SETTINGS_PIN_5_CODE,
            isExternalLink = false,
        ),
        SettingsOverviewSectionModel(
            title = R.string.profile_deviceRegistrations_title,
            subTitle = R.string.profile_deviceRegistrations_description,
            imgDrawableRes = R.drawable.sy_contact_mobileconfirmation,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.RegisteredDevicesEvent(),
            itemType = SettingsOverviewItem.USER_REGISTRATIONS,
            oldAnalyticsActionCase = AnalyticsActionCase.NEW_SETTINGS_USER_REGISTRATIONS,
            isExternalLink = false,
        ),
        SettingsOverviewSectionModel(
            title = R.string.profile_pushMessages_title,
            subTitle = R.string.profile_pushMessages_description,
            imgDrawableRes = R.drawable.sy_tools_messagesent,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.PushNotificationsEvent(),
            itemType = SettingsOverviewItem.PUSH_NOTIFICATIONS,
            oldAnalyticsActionCase = null,
            isExternalLink = false,
        ),
        SettingsOverviewSectionModel(
            title = R.string.profile_cardNumber_title,
            subTitle = R.string.profile_cardNumber_description,
            imgDrawableRes = R.drawable.sy_account_debitcard,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.NewCardNumberEvent(),
            itemType = SettingsOverviewItem.CARD_NUMBER,
            oldAnalyticsActionCase = AnalyticsActionCase.NEW_SETTINGS_NEW_CARD_NUMBER,
            isExternalLink = false,
        ),
        SettingsOverviewSectionModel(
            title = R.string.profile_screenshots_title,
            subTitle = R.string.profile_screenshots_description,
            imgDrawableRes = R.drawable.sy_tools_scan,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.ScreenshotsSettingsEvent(),
            itemType = SettingsOverviewItem.SCREENSHOTS,
            oldAnalyticsActionCase = AnalyticsActionCase.NEW_SETTINGS_SCREENSHOT_SETTINGS,
            isExternalLink = false,
        ),
        SettingsOverviewSectionModel(
            title = R.string.profile_language_title,
            subTitle = R.string.profile_language_description,
            imgDrawableRes = R.drawable.sy_tools_globe,
            analyticsEvent = AnalyticsEvents.SettingsEvents.SettingsActions.LanguageEvent(),
            itemType = SettingsOverviewItem.LANGUAGES,
            oldAnalyticsActionCase = AnalyticsActionCase.NEW_SETTINGS_LANGUAGE,
            isExternalLink = false,
        ),
    ).apply {
        // The check runs on every call and its answer is not stored here, so each returned list
        // reflects support at the moment of that call.
        if (appToWebManager.isSupported(AppToWebItemType.APP_PUBLIC_BETA_PROGRAM)) {
            // Inserting at index 0 shifts the seven fixed rows down by one: for example,
            // biometrics moves from position 0 to 1 and language from 6 to 7. The beta row is
            // marked as an external link, has no older action case, and reports a Profile
            // analytics event rather than a SettingsActions one.
            add(
                index = 0,
                element = SettingsOverviewSectionModel(
                    title = R.string.profile_beta_title,
                    subTitle = R.string.profile_beta_description,
                    imgDrawableRes = R.drawable.sy_others_rocket,
                    analyticsEvent = AnalyticsEvents.Profile.JoinPublicBetaActions.JoinPublicBetaEvent(),
                    itemType = SettingsOverviewItem.APP_PUBLIC_BETA_PROGRAM,
                    oldAnalyticsActionCase = null,
                    isExternalLink = true,
                )
            )
        }
    }.toList()
}

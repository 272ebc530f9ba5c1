/*
 * Builds the shared analytics fields that TealiumAnalytics uses as the base of every payload.
 * These are device category, fixed app values, a timestamp, profile count, login state, language
 * and interface style, plus account identifiers when they exist. Each call rebuilds a fresh map
 * from the injected providers, so the values reflect the moment of dispatch.
 */
package util.tealium

import android.content.Context
import com.calrinor.nl.mobile.payments.shared.analytics.timestamp
import util.manager.AccountStore
import util.device5.DeviceInfo2
import util.locale.LocaleSettings
import util.session2.SessionInfoProvider
import util.theme.isNightModeOn

class AdditionalDataProvider(
    private val systemInformation: DeviceInfo2,
    private val sessionInfoProvider: SessionInfoProvider,
    private val profilesListManager: AccountStore,
    private val languageManager: LocaleSettings,
    private val context: Context,
    private val darkModeEnabled: Boolean
) {

    fun buildAdditionalData(): Map<String, Any?> =
        mutableMapOf<String, Any?>(
            "device_category" to (if (systemInformation.isTablet()) "Tablet" else "Mobile"),
            "browser_is_mobile" to true,
            "app_name" to "mobile banking",
            "timestamp_for_mind" to timestamp(),
            "number_of_profiles" to profilesListManager.getAccountList().size,
            "user_is_logged_in" to sessionInfoProvider.isLoggedIn(),
            "app_language" to languageManager.language.toCodeValue(),
            "app_interface_style" to getInterfaceStyle()
        ).apply {
            // getBcNumber is called only when logged in, so a logged-out payload has no
            // user_bc_number_mba key at all.
            if (sessionInfoProvider.isLoggedIn()) {
                put("user_bc_number_mba", sessionInfoProvider.getBcNumber())
            }

            // With no selected account all three keys are left out. With an account that lacks
            // hashes, the keys are present but hold an empty string.
            profilesListManager.getSelectedAccount()?.let { selectedUserProfile ->
                put("user_bc_number_hashed", selectedUserProfile.hashBase64 ?: "")
                put("user_bc_number_sha256_mba", selectedUserProfile.hashHex ?: "")
                // is_private_banker takes the account's active flag as is.
                put("is_private_banker", selectedUserProfile.active)
            }
        }

    /**
     * Gives "dark" only when both the constructor flag and system night mode are on. For example,
     * a false flag with night mode on gives "light".
     */
    private fun getInterfaceStyle(): String =
        if (darkModeEnabled && context.isNightModeOn()) "dark" else "light"
}

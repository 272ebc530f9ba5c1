package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.manager.AccountStore

/**
 * This class checks whether the initial welcome screen should be shown. This is only
 * shown if Chat sync-mode is in use and it has not been shown yet for the selected account.
 */
class ChatWelcomeGate(
    private val profilesListManager: AccountStore,
    private val toggleConfig: FeatureToggleChecker
) {

    /**
     * Whether the initial welcome-screen should be shown whilst starting the welcome chat.
     */
    fun shouldShowWelcome() = !toggleConfig.isChatAsync() && !profilesListManager.getSelectedAccount().canDelete

    /**
     * Mark that the initial welcome-screen has been shown.
     */
    fun markWelcomeShown() {
        // canDelete on the selected account serves as the "welcome shown" flag. Setting it true
        // makes shouldShowWelcome return false from then on.
        profilesListManager.getSelectedAccount().also { profile ->
            profile.canDelete = true
            profilesListManager.updateAccount(profile, true)
        }
    }
}

/*
 * Reads the new-account-switcher toggle again on every access of isEnabled.
 */
package util.accountswitcher.usecase

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker

class AccountSwitcherToggle(private val toggleConfig: FeatureToggleChecker) {
    val isEnabled: Boolean get() = toggleConfig.isNewAccountSwitcher()
}

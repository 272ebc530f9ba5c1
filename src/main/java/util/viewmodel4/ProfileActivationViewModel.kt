package util.viewmodel4

import androidx.lifecycle.ViewModel
import util.analytics8.FingerprintAnalytics
import util.manager.AccountStore

/**
 * ViewModel for fingerprint awareness screen.
 */
class ProfileActivationViewModel(private val profileListManager: AccountStore, analyticsUseCase: FingerprintAnalytics) : ViewModel() {

    /**
     * Runs once per ViewModel instance, so the awareness view is not reported again when the
     * screen is only recreated.
     */
    init {
        analyticsUseCase.trackFingerprintAwareness()
    }

    /**
     * Sets the flag on the selected account and stores the updated account.
     */
    fun activateProfile() {
        // Marks the currently selected account and writes it back in one step.
        with(profileListManager.selectedAccount) {
            active = true
            profileListManager.updateAccount(this, true)
        }
    }

}

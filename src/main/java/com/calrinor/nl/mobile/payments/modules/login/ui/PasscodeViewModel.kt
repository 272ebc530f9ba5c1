/*
 * Answers the passcode screen's questions from the selected account. Each call reads the currently
 * selected account from AccountStore and asks AuthService or FingerprintValidationHelper about it.
 * Screen views are tracked through StateTracker.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper
import util.manager.AccountStore
import util.network.AuthService
import util.tracker.StateTracker

/**
 * Accepts any Context but gives AndroidViewModel its application context.
 */
class PasscodeViewModel(
    context: Context,
    private val deviceBindingAuthorizationManager: AuthService,
    private val profileListManager: AccountStore,
    private val analyticsManager: StateTracker
) : AndroidViewModel(context.applicationContext as Application), PasscodeDataSource {

    override fun getDeviceType(): DeviceType {
        // Example: if canUseBiometrics is true for the selected account, the result is
        // BOUNDDEVICE_USERPIN; otherwise it is SOFTTOKEN. No other type is returned.
        return if (deviceBindingAuthorizationManager.canUseBiometrics(profileListManager.getSelectedAccount())) {
            DeviceType.BOUNDDEVICE_USERPIN
        } else {
            DeviceType.SOFTTOKEN
        }
    }

    override fun trackLoginPasscodeView() {
        analyticsManager.trackState(AnalyticsStateCase.LOGIN_PASSCODE.key)
    }

    override fun isPinAvailable(): Boolean {
        // Re-reads the selected account on each call, so switching accounts changes the answer.
        return FingerprintValidationHelper.validateFingerprint(profileListManager.getSelectedAccount())
    }
}

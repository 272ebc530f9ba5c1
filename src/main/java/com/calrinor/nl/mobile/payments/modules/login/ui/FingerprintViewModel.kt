/*
 * Drives the fingerprint login screen by emitting LoginDialogAction values through viewState in
 * response to argument handling, user clicks and biometric errors. It reads the selected account
 * from AccountStore on each use and asks AuthService whether that account can use biometrics to
 * pick the device type. It also logs screen and fallback events to StateTracker. A pendingPopup
 * flag, set by the fragment, suppresses the automatic prompt while a login is running. Every
 * emission uses setValue, so callers must be on the main thread.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricResType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper
import util.extensions.identity
import util.network.AuthService
import util.manager.AccountStore
import util.tracker.StateTracker

class FingerprintViewModel(
    context: Context,
    private val deviceBindingAuthorizationManager: AuthService,
    private val profileListManager: AccountStore,
    private val analyticsManager: StateTracker
) : AndroidViewModel(context.applicationContext as Application), FingerprintPresenter {

    override val viewState: MutableLiveData<LoginDialogAction> = MutableLiveData()
    private var pendingPopup = false
    /**
     * Re-read on every access, so each emitted action carries whichever account is selected at
     * that moment.
     */
    private val currentProfile: UserProfile
        get() = profileListManager.selectedAccount

    override fun handleArguments(arguments: Bundle?, savedInstanceState: Bundle?) {
        // The prompt opens only on a first creation (no saved state) with the popup flag set and
        // no login pending; for example, createArguments(true, false) yields the hidden-buttons
        // variant, while any failed condition, including null arguments, yields ShowRetryDialog.
        if (arguments != null && arguments.getBoolean("SHOW_FINGERPRINT_POPUP") && savedInstanceState == null && !pendingPopup) {
            if (arguments.getBoolean("SHOW_FINGERPRINT_ACTIONS")) {
                viewState.setValue(LoginDialogAction.ShowFingerprintDialog(currentProfile))
            } else {
                viewState.setValue(LoginDialogAction.ShowDialogWithHiddenActionButtons(currentProfile))
            }
        } else {
            viewState.setValue(LoginDialogAction.ShowRetryDialog)
        }
    }

    override fun trackFingerprintShown() {
        analyticsManager.trackState(AnalyticsStateCase.LOGIN_FINGERPRINT.key)
    }

    /**
     * Returns the device type according to userProfile linked device
     */
    override val deviceType: DeviceType
        get() = if (deviceBindingAuthorizationManager.canUseBiometrics(profileListManager.selectedAccount)) {
            DeviceType.BOUNDDEVICE_FINGERPRINT
        } else {
            DeviceType.SOFTTOKEN
        }

    override fun onBiometricError(errorCode: Int) {
        isBiometricBlocked()
        // Example: ERROR_LOCKOUT with validateFingerprint returning false emits ShowDialog and
        // then DismissDialog, so the fragment shows the warning and then resets; other codes skip
        // the dialog.
        if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
            viewState.setValue(LoginDialogAction.ShowDialog(createFingerprintFailureDialog()))
        }
        // Called for every error code, not only lockout.
        disableFingerprintLogin()
        // DismissDialog is emitted only when FingerprintValidationHelper.validateFingerprint
        // returns false for the selected account; otherwise the fragment keeps its current state.
        if (!isBiometricBlocked()) {
            viewState.setValue(LoginDialogAction.DismissDialog)
        }
    }

    override fun onFingerprintRequested() {
        viewState.setValue(LoginDialogAction.ShowFingerprintDialog(currentProfile))
    }

    override fun onFallbackClicked() {
        analyticsManager.trackAction(AnalyticsActionCase.FINGERPRINT_PASSCODE_FALLBACK.key)
        viewState.setValue(LoginDialogAction.DismissDialog)
    }

    override fun setPendingPopup(pendingPopup: Boolean) {
        this.pendingPopup = pendingPopup
    }

    override fun isFingerprintPending() = pendingPopup

    override fun resetPending() {
        pendingPopup = false
    }

    /**
     * A when used as a value must cover every BiometricResType, so a new type needs a branch here.
     */
    override fun getBiometricResString(biometricResType: BiometricResType): Int = when (biometricResType) {
        BiometricResType.TITLE -> R.string.fingerprint_dialog_loginReasonTitle
        BiometricResType.DESCRIPTION -> R.string.fingerprint_dialog_loginReason
        BiometricResType.NEGATIVE_BUTTON_TEXT -> R.string.core_button_cancel
    }.identity()

    /**
     * A cancelable warning with a single OK button; the fragment shows it with itself as the
     * callback and takes no action on the result.
     */
    private fun createFingerprintFailureDialog(): MessageBoxBuilder {
        return MessageBoxBuilder().apply {
            setMessage(R.string.fingerprint_dialog_blockedBiometricFailure_v2)
            setTitle(R.string.core_dialog_titleWarning)
            setButtons(DialogButtonType.OK)
            setCancelable(true)
        }
    }

    /**
     * Set login option as disabled when an error occurred during fingerprint scanning.
     */
    private fun disableFingerprintLogin() {
        profileListManager.setShowFingerprintDisableReason(false)
    }

    private fun isBiometricBlocked(): Boolean {
        return FingerprintValidationHelper.validateFingerprint(profileListManager.selectedAccount)
    }
}

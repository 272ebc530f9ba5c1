/*
 * Contract between FingerprintFragment and its logic: the fragment forwards lifecycle and click
 * events and reads resource ids and the device type, while the implementation answers through
 * viewState.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricResType

interface FingerprintPresenter {
    fun handleArguments(arguments: Bundle?, savedInstanceState: Bundle?)
    fun onFingerprintRequested()
    fun trackFingerprintShown()
    fun isFingerprintPending(): Boolean
    /**
     * Marks a login in progress; while it is set, handleArguments skips the automatic prompt.
     */
    fun setPendingPopup(pendingPopup: Boolean)
    fun resetPending()
    fun getBiometricResString(biometricResType: BiometricResType): Int
    val deviceType: DeviceType
    fun onFallbackClicked()
    fun onBiometricError(errorCode: Int)
    val viewState: LiveData<LoginDialogAction>
}

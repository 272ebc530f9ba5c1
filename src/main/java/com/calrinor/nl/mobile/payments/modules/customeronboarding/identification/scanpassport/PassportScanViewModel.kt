/*
 * Abstract view model for the passport scan screen. It exposes the onboarding data and a LiveData
 * of ScanPassportState, and subclasses decide how setup, the scan lifecycle, image sending and
 * resuming after a permission grant change that state.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.on.ErrorCode
import util.qe.ScanPassportState

abstract class PassportScanViewModel : ViewModel() {

    abstract val onboardingData: OnboardingDataDomain
    abstract val state: LiveData<ScanPassportState>
    abstract fun initialize(context: Context, errorCode: ErrorCode, onboardingData: OnboardingDataDomain)
    abstract fun sendData(sEncodedImage: String)
    abstract fun startScan()
    abstract fun pauseScan()
    abstract fun continuePermissionGiven()
    abstract fun resetScan()
    abstract fun cancelScan()
    /**
     * Accepts only FailureState, so outside callers can force a failure but no other state.
     */
    abstract fun setState(state: ScanPassportState.FailureState)
}

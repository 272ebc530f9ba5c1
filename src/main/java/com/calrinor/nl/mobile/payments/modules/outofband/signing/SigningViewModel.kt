/*
 * Turns screen events into interactor calls and analytics, and publishes results as SigningState
 * through the state LiveData. The view model is its own interactor callback. With a tool id it
 * submits signing, and onReady then loads the summary; without one it loads the summary directly.
 * Either path ends in ShowingGroups, a QR error or a generic Error, and each failure also records
 * the first analytics step.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult
import util.signanalytics.SignEventTracker
import util.extensions.exhaustive

/**
 * Drives the signing through [SigningInteractor].
 * Observe [state] for signing state
 */
internal class SigningViewModel(
    private val interactor: SigningInteractor,
    private val analyticsTracker: SignEventTracker
) : ViewModel(), SigningInteractor.InteractorCallback, SigningViewModelContract {

    /**
     * setValue is used throughout, so events and interactor callbacks must arrive on the main
     * thread.
     */
    override val state: MutableLiveData<SigningState> = MutableLiveData()

    override fun handleEvent(event: SigningEvent) {
        when (event) {
            is SigningEvent.OnSigningCanceled -> onSigningCanceled(event.toolID, event.itemTypes)
            is SigningEvent.OnViewCreated -> startSigning(event.toolID)
            is SigningEvent.OnTrackScreenView -> analyticsTracker.trackStepOne(event.itemTypes)
            is SigningEvent.OnSigningDialogNo -> analyticsTracker.trackStepThree(event.itemTypes)
            is SigningEvent.OnSigningNextScreen -> analyticsTracker.trackStepTwo(event.itemTypes)
        }.exhaustive
    }

    /**
     * Loading is set before calling the interactor because the cached paths report back
     * synchronously, and setting it afterwards would overwrite their result.
     */
    private fun startSigning(toolId: String?) {
        state.setValue(SigningState.Loading)
        if (toolId != null) {
            interactor.submitSigning(callback = this)
        } else {
            interactor.loadSummary(this)
        }
    }

    /**
     * Only a flow with a tool id clears the out-of-band result; step four is tracked either way.
     */
    private fun onSigningCanceled(toolId: String?, itemTypes: List<String>?) {
        if (toolId != null) {
            interactor.cancelSigning()
        }
        analyticsTracker.trackStepFour(itemTypes)
    }

    override fun onGroupsLoaded(groups: List<OobSummaryDetailsResult.SignItemGroup>) {
        state.setValue(SigningState.ShowingGroups(groups))
    }

    override fun onReady() {
        interactor.loadSummary(this)
    }

    override fun onSummaryUnavailable() {
        analyticsTracker.trackStepOne()
        state.setValue(
            SigningState.Error(
                ServerDataException(IceException.IceExceptionType.GENERIC)
            )
        )
    }

    override fun onSigningError(error: SigningState.SigningQrError) {
        analyticsTracker.trackStepOne()
        state.setValue(error)
    }
}

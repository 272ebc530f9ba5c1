/*
 * Runs one side of an ID card scan for a joint account. It processes a scan, uploads the encoded
 * image through SendIdentityDocumentUseCase, and publishes each step through the state LiveData.
 * Router navigation emissions go into that same state as Navigate events, so observers get
 * navigation and upload results from one stream. A successful upload stores the dossier id in
 * onboardingDataDomain. Errors and failures go to their trackers and keep the image so it can be
 * retried. Lifecycle callbacks report to CameraHelper with different calls depending on side.
 */
package util.scanid

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendDocumentResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.on.ErrorCode
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.event.Event
import util.idscan.ScanIdCardState
import util.idscan.ScanIdViewModelBase
import util.navigation10.OnboardingRouter
import util.tracking4.CameraHelper

class JointAccountScanIdCardViewModel(
    override val onboardingDataDomain: OnboardingDataDomain,
    override val side: DocumentSide,
    private val tracker: CameraHelper,
    private val domainErrorTracker: DomainErrorTracker,
    private val failureTracker: FailureTracker,
    private val router: OnboardingRouter,
    private val sendIdentityDocumentUseCase: SendIdentityDocumentUseCase,
    private val scanIdUseCase: ScanProcessor,
) : ScanIdViewModelBase() {

    /**
     * Written with value from coroutines and onImageCaptured, and with postValue from the router
     * collector.
     */
    override val state = MutableLiveData<ScanIdCardState>()

    init {
        viewModelScope.launch {
            // Each navigation target is wrapped in an Event. The collector lives in
            // viewModelScope, so it runs until the ViewModel is cleared.
            router.navigationFlow.collect { state.postValue(ScanIdCardState.Navigate(Event(it))) }
        }
    }

    /**
     * Idle moves to Proceed without uploading. A Failure result hands its message to onImageCaptured as
     * the encoded image.
     */
    override fun continuePermissionGiven() {
        viewModelScope.launch(Dispatchers.Main) {
            state.value = ScanIdCardState.Loading
            when (val result = scanIdUseCase.processScan(side)) {
                is ScanResult.Idle -> state.value = ScanIdCardState.Proceed
                is ScanResult.Failure -> onImageCaptured(result.message)
            }
        }
    }

    override fun onImageCaptured(encodedImage: String) {
        // Set before launching so observers see Loading at once. state.value is main-thread only,
        // so onImageCaptured must be called on the main thread.
        state.value = ScanIdCardState.Loading
        viewModelScope.launch(DispatcherProvider.main) {
            val result = sendIdentityDocumentUseCase(onboardingDataDomain, encodedImage, side)
            // The encoded image is passed into the mapping so that error and failure states carry
            // it, and a retry can resend the same image without capturing it again.
            state.value = result.toViewState(encodedImage)
        }
    }

    /**
     * The parameter shadows the state property. It records the failure type, then runs the full
     * upload again with the image kept in that FailureState.
     */
    override fun retryWithImage(state: ScanIdCardState.FailureState) {
        failureTracker.trackRetry(state.cafException.type)
        onImageCaptured(state.image)
    }

    /**
     * Maps an upload result to a view state and runs side effects along the way. Success writes
     * dossierId into onboardingDataDomain before returning Uploaded, so goToNextStep passes the
     * updated domain on. Error is tracked as received, and later as shown in showError. Failure
     * tracks its exception type.
     */
    private fun SendDocumentResult.toViewState(
        encodedImage: String,
    ): ScanIdCardState = when (this) {
        is SendDocumentResult.Success -> {
            onboardingDataDomain.idvDossierId = dossierId
            ScanIdCardState.Uploaded
        }
        is SendDocumentResult.Error -> {
            domainErrorTracker.trackReceived(error)
            ScanIdCardState.ErrorState(error, encodedImage)
        }
        is SendDocumentResult.Failure -> {
            failureTracker.trackFailure(exception.type)
            ScanIdCardState.FailureState(exception, encodedImage)
        }
    }

    /**
     * The onboardingDataDomain parameter shadows the property, and the passed one goes to the
     * router. The error is tracked as shown before navigation starts.
     */
    override fun showError(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain) {
        domainErrorTracker.trackShown(error)
        router.navigateToError(context, error, onboardingDataDomain)
    }

    override fun goToNextStep() = router.navigateToNext(onboardingDataDomain)

    /**
     * onStart, onStop and onDestroy each pick a different CameraHelper call for Front and Back.
     * For example, onStart reports scan started on the front side but permission granted on the
     * back side.
     */
    override fun onStart() {
        when (side) {
            DocumentSide.Front -> tracker.trackScanStarted()
            DocumentSide.Back -> tracker.trackPermissionGranted()
        }
    }

    override fun onStop() {
        when (side) {
            DocumentSide.Front -> tracker.trackScanCompleted()
            DocumentSide.Back -> tracker.trackRetry()
        }
    }

    override fun onDestroy() {
        when (side) {
            DocumentSide.Front -> tracker.trackScanFailed()
            DocumentSide.Back -> tracker.trackCancelled()
        }
    }
}

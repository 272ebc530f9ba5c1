/*
 * Runs the ID-card scan screen for one document side and turns everything that happens into
 * ScanIdCardState values on a single LiveData that the view observes. continuePermissionGiven runs
 * the scan processor off the main thread. onImageCaptured uploads an encoded image and maps the
 * SendDocumentResult to Uploaded, ErrorState or FailureState; the failure states keep the image so
 * retryWithImage can send it again. showError and goToNextStep only ask the router to navigate.
 * The intent the router produces comes back through the navigationFlow collected in init and
 * reaches the view as a Navigate state.
 */
package util.idscan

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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import util.dispatchers.DispatcherProvider
import util.on.ErrorCode
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.event.Event
import util.navigation10.OnboardingRouter
import util.navigation6.NavigationIntent
import util.tracking4.CameraHelper

class ScanIdCardViewModel(
    override val onboardingDataDomain: OnboardingDataDomain,
    override val side: DocumentSide,
    private val tracker: CameraHelper,
    private val domainErrorTracker: DomainErrorTracker,
    private val failureTracker: FailureTracker,
    private val router: OnboardingRouter,
    private val sendIdentityDocumentUseCase: SendIdentityDocumentUseCase,
    private val scanIdUseCase: ScanProcessor
) : ScanIdViewModelBase() {

    /**
     * Background code writes this with postValue, while postResult uses setValue, which must run
     * on the main thread.
     */
    private val stateLiveData = MutableLiveData<ScanIdCardState>()
    override val state: LiveData<ScanIdCardState> get() = stateLiveData

    init {
        // Forward every navigation intent emitted by the router to the view state
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setValue in postResult is allowed
            // here. Each intent is wrapped in an Event, and collection lasts until the ViewModel
            // is cleared.
            router.navigationFlow.collect { postResult(it) }
        }
    }

    override fun continuePermissionGiven() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted before the scan starts, so the view shows progress for the whole
            // call.
            stateLiveData.postValue(ScanIdCardState.Loading)
            val result = scanIdUseCase.processScan(side)
            when (result) {
                is ScanResult.Idle -> stateLiveData.postValue(ScanIdCardState.Proceed)
                is ScanResult.Failure -> result.message?.let(::onImageCaptured)
            }
        }
    }

    override fun retryWithImage(state: ScanIdCardState.FailureState) {
        // The retry is tracked under the type of the stored exception, and then the same image is
        // uploaded again.
        failureTracker.trackRetry(state.cafException.type)
        onImageCaptured(state.image)
    }

    override fun onImageCaptured(encodedImage: String) {
        // This is posted before the coroutine launches, so the view switches to Loading even if
        // the caller is not on the main thread.
        stateLiveData.postValue(ScanIdCardState.Loading)
        viewModelScope.launch(DispatcherProvider.main) {
            val result = sendIdentityDocumentUseCase(onboardingDataDomain, encodedImage, side)
            // The image goes into toState so that ErrorState and FailureState can carry it for a
            // retry.
            stateLiveData.postValue(result.toState(encodedImage))
        }
    }

    override fun showError(context: Context, error: ErrorCode, onboardingData: OnboardingDataDomain) {
        domainErrorTracker.trackShown(error)
        // The router emits the resulting intent on navigationFlow rather than navigating directly.
        router.navigateToError(context, error, onboardingData)
    }

    override fun goToNextStep() = router.navigateToNext(onboardingDataDomain)

    /**
     * This when is an expression, so it must cover every DocumentSide: a new side needs a branch
     * here and in onStop and onDestroy.
     */
    override fun onStart() =
        when (side) {
            DocumentSide.Front -> tracker.trackScanStarted()
            DocumentSide.Back -> tracker.trackPermissionGranted()
        }

    override fun onStop() =
        when (side) {
            DocumentSide.Front -> tracker.trackScanCompleted()
            DocumentSide.Back -> tracker.trackRetry()
        }

    override fun onDestroy() =
        when (side) {
            DocumentSide.Front -> tracker.trackScanFailed()
            DocumentSide.Back -> tracker.trackCancelled()
        }

    private fun postResult(intent: NavigationIntent<*>) {
        stateLiveData.setValue(ScanIdCardState.Navigate(Event(intent)))
    }

    /**
     * Besides mapping the result, Success writes dossierId into the shared onboarding data, and
     * both error branches report to their tracker before the state is built.
     */
    private fun SendDocumentResult.toState(image: String): ScanIdCardState =
        when (this) {
            is SendDocumentResult.Success -> {
                onboardingDataDomain.idvDossierId = dossierId
                ScanIdCardState.Uploaded
            }

            is SendDocumentResult.Error -> {
                val errorCode = error
                domainErrorTracker.trackReceived(errorCode)
                ScanIdCardState.ErrorState(errorCode, image)
            }

            is SendDocumentResult.Failure -> {
                failureTracker.trackFailure(exception.type)
                ScanIdCardState.FailureState(exception, image)
            }
        }
}

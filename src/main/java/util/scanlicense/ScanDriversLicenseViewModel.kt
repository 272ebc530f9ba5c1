/*
 * Runs the scan-and-upload flow for one side of a driving licence. start fixes the side and
 * onboarding data, and stop runs the ScanProcessor. Any scanned text goes through setText to
 * SendIdentityDocumentUseCase. Upload results become UiState values on scanResult: Loading, then
 * Completed, ErrorState or FailureState. A failure state carries the image so onResultReceived can
 * send it again. start must run first, because side and onboardingData are lateinit and reading
 * them earlier throws UninitializedPropertyAccessException.
 */
package util.scanlicense

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendDocumentResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanState
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.analytics10.ScanDrivingLicenseTracker
import util.dispatchers.DispatcherProvider
import util.on.ErrorCode
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.extensions.exhaustive

class ScanDriversLicenseViewModel(
    private val tracker: ScanDrivingLicenseTracker,
    private val domainErrorTracker: DomainErrorTracker,
    private val failureTracker: FailureTracker,
    private val sendIdentityDocument: SendIdentityDocumentUseCase,
    private val scanDriversLicenseUseCase: ScanProcessor,
) : ViewModel(), ScanViewModel {
    /**
     * Set by start; a successful upload writes the dossier id back into this same object.
     */
    override lateinit var onboardingData: OnboardingDataDomain
        private set
    override lateinit var side: DocumentSide
        private set
    /**
     * Written with value rather than postValue, so every write must happen on the main thread.
     */
    private val state = MutableLiveData<UiState>()

    override val scanResult: LiveData<UiState>
        get() = state

    override fun clear() {
        // Using the when as an expression via exhaustive makes the compiler require a branch for
        // every DocumentSide; Front maps to trackScanStart and Back to trackPermissionDenied.
        when (side) {
            DocumentSide.Back -> tracker.trackPermissionDenied()
            DocumentSide.Front -> tracker.trackScanStart()
        }.exhaustive
    }

    override fun start(
        side: DocumentSide,
        onboardingDataDomain: OnboardingDataDomain,
    ) {
        this.onboardingData = onboardingDataDomain
        this.side = side
    }

    override fun showError(error: ErrorCode) {
        domainErrorTracker.trackShown(error)
    }

    // Tracks the failure and sends the same image again.
    override fun onResultReceived(state: UiState.FailureState) {
        failureTracker.trackRetry(state.cafException.type)
        setText(state.encodedImage)
    }

    override fun setText(encodedImage: String) {
        // Tracking runs and Loading is set before the upload launches, so observers see Loading
        // first; each resend from onResultReceived counts as a new attempt.
        trackScanAttempt()
        state.value = UiState.Loading
        viewModelScope.launch(DispatcherProvider.main) {
            // Runs on the main dispatcher, so handleSendResult can set state.value directly.
            val result = sendIdentityDocument(onboardingData, encodedImage, side)
            handleSendResult(result, encodedImage)
        }
    }

    override fun stop() {
        // Shows Loading while scanning. Idle becomes Scanned, Text hands its value to setText, and
        // a null text leaves the state at Loading.
        viewModelScope.launch(Dispatchers.Main) {
            state.value = UiState.Loading
            when (val scanState = scanDriversLicenseUseCase.scan(side = side)) {
                is ScanState.Idle -> state.value = UiState.Scanned
                is ScanState.Text -> scanState.value?.let(::setText)
            }
        }
    }

    override fun handleTimerExpired() {
        // Front maps to trackScanSuccess, Back to trackManualEntry.
        when (side) {
            DocumentSide.Front -> tracker.trackScanSuccess()
            DocumentSide.Back -> tracker.trackManualEntry()
        }.exhaustive
    }

    fun trackScanAttempt() {
        // Called on every upload, retries included: Front sends trackScanRetry and Back sends
        // trackPhotoConfirm.
        when (side) {
            DocumentSide.Front -> tracker.trackScanRetry()
            DocumentSide.Back -> tracker.trackPhotoConfirm()
        }.exhaustive
    }

    private fun handleSendResult(
        result: SendDocumentResult,
        encodedImage: String,
    ) {
        when (result) {
            is SendDocumentResult.Success -> {
                // The dossier id is stored before Completed is set, so observers reacting to
                // Completed can already read it.
                onboardingData.idvDossierId = result.dossierId
                state.value = UiState.Completed
            }
            is SendDocumentResult.Error -> {
                val error = result.error
                // Tracked here as received; showError separately tracks the same code as shown.
                reportDomainError(error)
                state.value = UiState.ErrorState(error)
            }
            is SendDocumentResult.Failure -> {
                failureTracker.trackFailure(result.exception.type)
                // Keeping encodedImage in the state lets onResultReceived resend the same image
                // without scanning again.
                state.value = UiState.FailureState(result.exception, encodedImage)
            }
        }.exhaustive
    }

    private fun reportDomainError(error: ErrorCode) {
        domainErrorTracker.trackReceived(error)
    }
}

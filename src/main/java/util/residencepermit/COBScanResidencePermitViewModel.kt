/*
 * Drives the scan-and-upload step for one residence-permit side. The side and onboarding data are
 * set first. A scanned or supplied image is then uploaded through SendIdentityDocumentUseCase, and
 * the outcome becomes a ScanState on LiveData. The side also picks which ImageCompressor event
 * each step sends. On success the returned dossier id is written into the shared onboarding data,
 * and failures keep the image so retryUpload can send it again.
 */
package util.residencepermit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendDocumentResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.on.ErrorCode
import util.scan.ScanResidencePermitUseCase
import util.scan.ScanResult
import util.trackresidence.ImageCompressor

/**
 * setOnboardingData must run before any upload, because onboardingDataDomain is lateinit and
 * onImageCaptured reads it.
 */
class COBHowToScanResidencePermitViewModel(
    private val tracker: ImageCompressor,
    private val domainErrorTracker: DomainErrorTracker,
    private val failureTracker: FailureTracker,
    private val sendIdentityDocumentUseCase: SendIdentityDocumentUseCase,
    private val scanResidencePermitUseCase: ScanResidencePermitUseCase,
) : IdvBaseViewModel() {

    /**
     * Exposed read-only through state; it is written with value, which LiveData only allows on the
     * main thread.
     */
    private val liveState = MutableLiveData<ScanState>()
    override val state: LiveData<ScanState>
        get() = liveState
    override lateinit var onboardingDataDomain: OnboardingDataDomain
    val onboardingData: OnboardingDataDomain
        get() = onboardingDataDomain
    /**
     * Stays Front until setOnboardingData replaces it.
     */
    private var documentSide: DocumentSide = DocumentSide.Front
    override val side: DocumentSide
        get() = documentSide

    /**
     * Only sends a tracker event chosen by side (help for Front, retake for Back) and changes no
     * state.
     */
    override fun reset() {
        if (documentSide == DocumentSide.Front) {
            tracker.trackResidencePermitHelp()
        } else if (documentSide == DocumentSide.Back) {
            tracker.trackResidencePermitRetake()
        }
    }

    override fun continuePermissionGiven() {
        viewModelScope.launch(Dispatchers.Main) {
            // Loading is shown before the suspending scan call so the UI waits while it runs.
            liveState.value = ScanState.Loading
            val scanResult = scanResidencePermitUseCase.scan(documentSide)
            when (scanResult) {
                is ScanResult.Unavailable -> {
                    // With no image there is no upload and the state goes straight to Completed;
                    // StubScanResidencePermitUseCase always leads here.
                    liveState.value = ScanState.Completed
                }
                is ScanResult.Captured -> {
                    // A captured image takes the same upload path that retries use.
                    onImageCaptured(scanResult.encodedImage!!)
                }
            }
        }
    }

    override fun onError(error: ErrorCode) {
        domainErrorTracker.trackShown(error)
    }

    /**
     * Counts the retry by the failure's exception type, then re-sends the image kept in the
     * failure state, using the current side.
     */
    override fun retryUpload(state: ScanState.FailureState) {
        failureTracker.trackRetry(state.cafException.type)
        onImageCaptured(state.encodedImage)
    }

    override fun onImageCaptured(encodedImage: String) {
        // Loading is set at once, before the upload coroutine starts, so the UI reacts even while
        // the tracker call and upload are pending.
        liveState.value = ScanState.Loading
        if (documentSide == DocumentSide.Front) {
            tracker.trackResidencePermitConfirm()
        } else if (documentSide == DocumentSide.Back) {
            tracker.trackResidencePermitCancel()
        }

        // The result is mapped inside the coroutine, so the state update and any dossier id change
        // happen only after the upload returns.
        viewModelScope.launch(DispatcherProvider.main) {
            val result = sendIdentityDocumentUseCase(onboardingDataDomain, encodedImage, documentSide)
            liveState.value = result.toState(encodedImage)
        }
    }

    /**
     * The side set here decides which events reset and onImageCaptured send later.
     */
    override fun setOnboardingData(onboardingData: OnboardingDataDomain, side: DocumentSide) {
        this.onboardingDataDomain = onboardingData
        this.documentSide = side
        // Back sends the scan event and Front the start event; any other side only changes the
        // fields.
        if (side == DocumentSide.Back) {
            tracker.trackResidencePermitScan()
        } else if (side == DocumentSide.Front) {
            tracker.trackResidencePermitStart()
        }
    }

    /**
     * Maps each of the three result kinds to a state, first recording errors and failures with
     * their trackers.
     */
    private fun SendDocumentResult.toState(encodedImage: String): ScanState {
        return when (this) {
            is SendDocumentResult.Success -> {
                // Writes into the shared onboarding object, so anything holding onboardingData
                // sees the new dossier id.
                onboardingDataDomain.idvDossierId = dossierId
                ScanState.Success
            }
            is SendDocumentResult.Error -> {
                domainErrorTracker.trackReceived(error)
                ScanState.ErrorState(error)
            }
            is SendDocumentResult.Failure -> {
                failureTracker.trackFailure(exception.type)
                // The encoded image is kept so retryUpload can resend it without scanning again.
                ScanState.FailureState(exception, encodedImage)
            }
        }
    }
}

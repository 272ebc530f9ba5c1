/*
 * Scans and uploads one document side for onboarding. start sets the side and the shared
 * onboarding data, stop runs the scan, and setText sends the image through
 * SendIdentityDocumentUseCase. Progress reaches the UI on scanResult as Loading followed by
 * Scanned, Completed, ErrorState or FailureState, and a FailureState keeps the image so
 * onResultReceived can resend it. The side picks which analytics event fires, while errors and
 * failures go to their own trackers.
 */
package util.driverslicense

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
import util.analytics10.ScanDrivingLicenseTracker
import util.dispatchers.DispatcherProvider
import util.extensions.identity
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.on.ErrorCode
import util.scanlicense.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class JointAccountScanDriversLicenseViewModel(
    private val tracker: ScanDrivingLicenseTracker,
    private val domainErrorTracker: DomainErrorTracker,
    private val failureTracker: FailureTracker,
    private val sendIdentityDocumentUseCase: SendIdentityDocumentUseCase,
    private val scanDriversLicenseUseCase: ScanProcessor
) : ViewModel(), ScanViewModel {

    /**
     * Both lateinit fields are set only by start, so any member that reads them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onboardingDataDomain: OnboardingDataDomain
    override lateinit var side: DocumentSide
    /**
     * Only this class writes states, and scanResult exposes them read-only.
     */
    private val stateLiveData = MutableLiveData<UiState>()
    override val scanResult: LiveData<UiState>
        get() = stateLiveData

    override val onboardingData: OnboardingDataDomain
        get() = onboardingDataDomain

    override fun stop() {
        viewModelScope.launch(Dispatchers.Main) {
            // Loading is shown while the scan suspends, and a Text result sets Loading again
            // inside setText.
            stateLiveData.value = UiState.Loading
            // Idle ends in Scanned without an upload. Text is uploaded unchanged through setText.
            when (val state = scanDriversLicenseUseCase.scan(side)) {
                is ScanState.Idle -> {
                    stateLiveData.value = UiState.Scanned
                }

                is ScanState.Text -> {
                    setText(state.value)
                }
            }
        }
    }

    override fun showError(error: ErrorCode) {
        domainErrorTracker.trackShown(error)
    }

    /**
     * On retry, the image kept in the failure state is resent unchanged, which also fires the
     * side's capture event again.
     */
    override fun onResultReceived(state: UiState.FailureState) {
        failureTracker.trackRetry(state.cafException.type)
        setText(state.encodedImage)
    }

    override fun handleTimerExpired() {
        // Which tracker event fires depends only on side, Front or Back.
        when (side) {
            DocumentSide.Front -> tracker.trackScanSuccess()
            DocumentSide.Back -> tracker.trackManualEntry()
        }
    }

    /**
     * Called on every upload, retries included, so this event is tracked once per send attempt.
     */
    fun onCaptureStarted() {
        when (side) {
            DocumentSide.Front -> tracker.trackScanRetry()
            DocumentSide.Back -> tracker.trackPhotoConfirm()
        }
    }

    override fun clear() {
        when (side) {
            DocumentSide.Front -> tracker.trackScanStart()
            DocumentSide.Back -> tracker.trackPermissionDenied()
        }
    }

    override fun start(side: DocumentSide, onboardingDataDomain: OnboardingDataDomain) {
        this.onboardingDataDomain = onboardingDataDomain
        this.side = side
    }

    override fun setText(encodedImage: String) {
        onCaptureStarted()
        // Setting value directly means setText must be called on the main thread.
        stateLiveData.value = UiState.Loading

        // The send runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch(DispatcherProvider.main) {
            val result = sendIdentityDocumentUseCase(
                onboardingDataDomain,
                encodedImage,
                side
            )
            handleSendResult(result, encodedImage)
        }
    }

    private fun handleSendResult(result: SendDocumentResult, encodedImage: String) {
        // Used as an expression so every result type must be handled
        when (result) {
            is SendDocumentResult.Success -> {
                // The dossier id is written into the shared onboarding data, so onboardingData
                // returns it afterwards.
                onboardingDataDomain.idvDossierId = result.dossierId
                // postValue hands the state to the main thread later, while the Error branch sets
                // it at once.
                stateLiveData.postValue(UiState.Completed)
            }

            is SendDocumentResult.Error -> {
                val error = result.error
                // The error is tracked as received here, and showError separately tracks it as
                // shown.
                reportDomainError(error)
                stateLiveData.value = UiState.ErrorState(error)
            }

            is SendDocumentResult.Failure -> {
                // The exception type is tracked as a failure now and again as a retry if
                // onResultReceived resends the image.
                failureTracker.trackFailure(result.exception.type)
                stateLiveData.postValue(UiState.FailureState(result.exception, encodedImage))
            }
        }.identity()
    }

    private fun reportDomainError(error: ErrorCode) {
        domainErrorTracker.trackReceived(error)
    }
}

package util.navigation11

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendDocumentResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.on.ErrorCode
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.event.Event
import util.navigation6.NavigationIntent
import util.qe.ScanPassportState
import util.qd.PassportTracker
import util.passportrouting.ScanNavigator

/**
 * ViewModel for handling the passport scanning UI state and business logic.
 *
 * @property onboardingDataDomain Data related to the onboarding process.
 * @property tracker Used for tracking scan events.
 * @property domainErrorTracker Tracks domain-specific errors.
 * @property failureTracker Tracks scan failures.
 * @property router Handles navigation.
 * @property sendDocumentUseCase Use case for sending the scanned document to the server.
 * @property scanPassportUseCase Use case for scanning the passport.
 *
 * This ViewModel is responsible for managing user interactions during the passport scanning process.
 * It updates the UI state, handles navigation, and interacts with use cases to process the scan.
 */
internal class JointAccountPassportViewModel(
    private val onboardingDataDomain: OnboardingDataDomain,
    private val tracker: PassportTracker,
    private val domainErrorTracker: DomainErrorTracker,
    private val failureTracker: FailureTracker,
    private val router: ScanNavigator,
    private val sendDocumentUseCase: SendIdentityDocumentUseCase,
    private val scanPassportUseCase: PassportScanProcessor,
) : PassportScanViewModel() {

    private val liveState = MutableLiveData<ScanPassportState>()
    override val state: LiveData<ScanPassportState> get() = liveState
    override val onboardingData: OnboardingDataDomain get() = onboardingDataDomain

    /**
     * Collects router intents for as long as the viewModelScope lives, so navigation requested
     * through the router comes back through state.
     */
    init {
        viewModelScope.launch {
            router.navigationEvents().collect { intent ->
                State(intent)
            }
        }
    }

    /**
     * Error and Failure states keep the encoded image, so setState can resend it without a
     * new scan.
     */
    override fun sendData(sEncodedImage: String) {
        liveState.postValue(ScanPassportState.Loading)

        viewModelScope
            .launch(DispatcherProvider.main) {
                // Always sent as the front side, whatever was scanned.
                val result = sendDocumentUseCase(
                    onboardingDataDomain = onboardingDataDomain,
                    encodedImage = sEncodedImage,
                    documentSide = DocumentSide.Front
                )

                // toState updates onboardingDataDomain on success and records tracking on error or
                // failure before the state is set.
                liveState.postValue(result.toState(sEncodedImage))
            }
    }

    override fun startScan() {
        tracker.trackScanStarted()
    }

    /**
     * The error is tracked first, then navigation is requested; the resulting intent arrives
     * through the collector started in init.
     */
    override fun initialize(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain,
    ) {
        domainErrorTracker.trackShown(error)
        router.navigateToError(context, error, onboardingDataDomain)
    }

    override fun cancelScan() {
        // Cancelling routes to the logout dialog with the current onboarding data.
        router.navigateToPermission(onboardingDataDomain)
    }

    override fun resetScan() {
        tracker.trackScanRetried()
    }

    override fun pauseScan() {
        tracker.trackScanCompleted()
    }

    /**
     * Starts the passport scan and handles its result.
     */
    override fun continuePermissionGiven() {
        viewModelScope
            .launch(Dispatchers.IO) {
                liveState.postValue(ScanPassportState.Loading)
                // Idle leads to the retry prompt. Any result other than Idle or Failure sets no
                // further state.
                when (val result = scanPassportUseCase.processScan()) {
                    is PassportScanResult.Idle -> liveState.postValue(ScanPassportState.ShowRetry)
                    is PassportScanResult.Failure -> sendData(result.message)
                    else -> Unit
                }
            }
    }

    /**
     * The stored image is resent, and the retry is recorded with the type of the exception that
     * caused the failure.
     */
    override fun setState(failureState: ScanPassportState.FailureState) {
        sendData(failureState.encodedImage)
        failureTracker.trackRetry(failureState.cafException.type)
    }

    private fun SendDocumentResult.toState(encodedImage: String): ScanPassportState {
        return when (this) {
            is SendDocumentResult.Success -> {
                // The dossier id is stored on the shared onboarding data before Success is
                // reported, so later steps see it.
                onboardingDataDomain.idvDossierId = dossierId
                ScanPassportState.Success
            }

            is SendDocumentResult.Error -> {
                domainErrorTracker.trackReceived(error)
                ScanPassportState.ErrorState(
                    error = error,
                    encodedImage = encodedImage
                )
            }

            is SendDocumentResult.Failure -> {
                failureTracker.trackFailure(exception.type)
                ScanPassportState.FailureState(
                    cafException = exception,
                    encodedImage = encodedImage
                )
            }
        }
    }

    /**
     * Each intent is wrapped in an Event inside Navigate, so navigation reaches the UI through the
     * same state stream as scan results.
     */
    private fun State(intent: NavigationIntent<*>) {
        liveState.setValue(ScanPassportState.Navigate(Event(intent)))
    }
}

/*
 * Drives the passport scan screen by publishing ScanPassportState values through one LiveData that
 * the view observes. Navigation events from the router arrive as Navigate states, through a
 * coroutine started at construction. A processed scan, or a retried failure, leads to an upload
 * through SendIdentityDocumentUseCase, whose result becomes Success, ErrorState or FailureState.
 * Tracking calls run alongside each step, and a successful upload writes the dossier id into the
 * shared OnboardingDataDomain.
 */
package util.qe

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
import util.event.Event
import util.navigation6.NavigationIntent
import util.dispatchers.DispatcherProvider
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.on.ErrorCode
import util.qd.PassportTracker
import util.qe.ScanPassportState.ErrorState
import util.qe.ScanPassportState.FailureState
import util.qe.ScanPassportState.Loading
import util.qe.ScanPassportState.Navigate
import util.qe.ScanPassportState.ShowRetry
import util.passportrouting.ScanNavigator

class COBScanPassportViewModel(
    private val onboardingDataDomain: OnboardingDataDomain,
    private val tracker: PassportTracker,
    private val domainErrorTracker: DomainErrorTracker,
    private val failureTracker: FailureTracker,
    private val router: ScanNavigator,
    private val sendDocumentUseCase: SendIdentityDocumentUseCase,
    private val scanPassportUseCase: PassportScanProcessor
) : PassportScanViewModel() {

    private val stateLiveData = MutableLiveData<ScanPassportState>()
    override val state: LiveData<ScanPassportState> get() = stateLiveData
    override val onboardingData: OnboardingDataDomain get() = onboardingDataDomain

    init {
        viewModelScope.launch {
            // This collection lasts as long as viewModelScope, so navigation events are forwarded
            // until the view model is cleared.
            router.navigationEvents().collect {
                postResult(it)
            }
        }
    }

    override fun startScan() {
        tracker.trackScanStarted()
    }

    override fun sendData(sEncodedImage: String) {
        // Loading is posted before the upload coroutine starts: a scan hands its image over from an IO thread.
        stateLiveData.postValue(Loading)
        viewModelScope.launch(DispatcherProvider.main) {
            // The image is always sent as the front side of the document.
            val result = sendDocumentUseCase.invoke(onboardingDataDomain, sEncodedImage, DocumentSide.Front)
            // The image is passed along so that error and failure states keep it for a resend.
            stateLiveData.postValue(result.toViewState(sEncodedImage))
        }
    }

    override fun continuePermissionGiven() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue dispatches only the latest value posted before the main thread runs, so
            // Loading may be replaced by ShowRetry without ever being seen.
            stateLiveData.postValue(Loading)
            when (val result = scanPassportUseCase.processScan()) {
                is PassportScanResult.Idle -> stateLiveData.postValue(ShowRetry)
                is PassportScanResult.Failure -> sendData(result.message)
                else -> {

                }
            }
        }
    }

    override fun cancelScan() {
        router.navigateToPermission(onboardingDataDomain)
    }

    override fun resetScan() {
        tracker.trackScanRetried()
    }

    override fun pauseScan() {
        tracker.trackScanCompleted()
    }

    override fun setState(failureState: FailureState) {
        // The resend posts Loading and starts a new upload with the image kept in the failure
        // state. Only after that is the retry tracked, using that failure's exception type.
        sendData(failureState.encodedImage)
        failureTracker.trackRetry(failureState.cafException.type)
    }

    override fun initialize(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain
    ) {
        domainErrorTracker.trackShown(error)
        router.navigateToError(context, error, onboardingDataDomain)
    }

    private fun SendDocumentResult.toViewState(encodedImage: String) = when (this) {
        is SendDocumentResult.Success -> {
            // The id is stored before Success is returned, so it is already set by the time
            // Success is posted.
            onboardingDataDomain.idvDossierId = dossierId
            ScanPassportState.Success
        }
        is SendDocumentResult.Error -> {
            domainErrorTracker.trackReceived(error)
            ErrorState(error, encodedImage)
        }
        is SendDocumentResult.Failure -> {
            failureTracker.trackFailure(exception.type)
            FailureState(exception, encodedImage)
        }
    }

    private fun postResult(intent: NavigationIntent<*>) {
        // Assigning value directly requires the main thread. The collecting coroutine runs in
        // viewModelScope, whose default dispatcher is the main one.
        stateLiveData.value = Navigate(Event(intent))
    }
}

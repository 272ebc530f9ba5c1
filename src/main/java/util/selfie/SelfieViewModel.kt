/*
 * Drives the selfie step of onboarding by implementing SelfieView and turning its calls into
 * tracking events, router navigation and SelfieState updates exposed through state. showData must
 * run before most other methods, because they read the stored onboarding data. A capture fetched
 * from SelfieOutcomeSource flows through showResult into sendData. sendData uploads it as a
 * front-side selfie and maps the outcome to Uploaded, ErrorState or FailureState. Router
 * navigation events, collected from construction onward, become Navigate states.
 */
package util.selfie

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendDocumentResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.TypeOfImage
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.CaptureOutcome
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieOutcomeSource
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieState
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.getGenericErrorScreenInfo
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.event.Event
import util.extensions.doNothing
import util.errortracking.FailureTracker
import util.idanalytics.IdDocumentTracker
import util.navigation6.NavigationIntent
import util.router.OnboardingRouter

open class SelfieViewModel(
    private val tracker: IdDocumentTracker,
    private val failureTracker: FailureTracker,
    private val router: OnboardingRouter,
    private val selfieUseCase: SelfieOutcomeSource,
    private val sendIdentityDocumentUseCase: SendIdentityDocumentUseCase
) : ViewModel(), SelfieView {

    /**
     * Set only by showData. Reading it earlier, through showLoading, hideCamera, setButtonEnabled,
     * sendData or onboardingData, throws UninitializedPropertyAccessException.
     */
    private lateinit var onboardingDataDomain: OnboardingDataDomain

    private val viewState = MutableLiveData<SelfieState>()

    init {
        // Collection runs in viewModelScope, so it lasts until the view model is cleared.
        // viewModelScope uses the main dispatcher, which lets handleResult call setValue.
        viewModelScope.launch {
            router.getNavigationEvents().collect {
                handleResult(it)
            }
        }
    }

    override val state: LiveData<SelfieState> get() {
        return viewState
    }

    /**
     * Reports document selection each time loading is shown; nothing about loading itself is
     * rendered here.
     */
    override fun showLoading() {
        tracker.trackDocumentSelected(onboardingDataDomain.selectedIdDocument)
    }

    override fun hideLoading() {
        doNothing()
    }

    override fun hideCamera() {
        tracker.trackDocumentConfirmed(onboardingDataDomain.selectedIdDocument)
    }

    /**
     * Both this and showSummary navigate with the data passed in, not with the stored
     * onboardingDataDomain.
     */
    override fun showOnboardingData(onboardingDataDomain: OnboardingDataDomain) {
        router.navigateAlternative(onboardingDataDomain)
    }

    override fun showSummary(onboardingDataDomain: OnboardingDataDomain) {
        router.navigateForward(onboardingDataDomain)
    }

    override fun showData(onboardingDataDomain: OnboardingDataDomain) {
        this.onboardingDataDomain = onboardingDataDomain
    }

    override val onboardingData: OnboardingDataDomain get() {
        return onboardingDataDomain
    }

    /**
     * For example, Result.success(path) posts Idle and starts the upload with that string. A
     * failed Result becomes ErrorState with the generic error screen info.
     */
    override fun showResult(result: Result<String>) {
        val exception = result.exceptionOrNull()
        if (exception == null) {
            val sEncodedImage: String = result.getOrThrow()
            viewState.postValue(SelfieState.Idle)
            sendData(sEncodedImage)
        } else {
            viewState.postValue(
                SelfieState.ErrorState(
                    exception as ServerDataException,
                    getGenericErrorScreenInfo()
                )
            )
        }
    }

    /**
     * Records a capture, then queries SelfieOutcomeSource on the IO dispatcher. postValue is used
     * there because setValue throws off the main thread.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        tracker.trackDocumentCaptured(onboardingDataDomain.selectedIdDocument)
        viewModelScope.launch(Dispatchers.IO) {
            viewState.postValue(SelfieState.Idle)
            // Pending ends in Done without an upload. Captured wraps the image path in a success
            // Result and reuses showResult, so both routes share one upload path.
            when (val outcome = selfieUseCase.getCaptureOutcome()) {
                is CaptureOutcome.Pending -> {
                    viewState.postValue(SelfieState.Done)
                }

                is CaptureOutcome.Captured -> {
                    val result = Result.success(outcome.imagePath)
                    showResult(result)
                }
            }
        }
    }

    /**
     * Only reports a retry with the given type; no state is posted.
     */
    override fun showError(exceptionType: IceException.IceExceptionType) {
        failureTracker.trackRetry(exceptionType)
    }

    /**
     * Posts Idle again, then uploads on the main dispatcher. The use-case call suspends, and its
     * mapped result replaces the state once it returns.
     */
    protected fun sendData(sEncodedImage: String) {
        viewState.postValue(SelfieState.Idle)
        viewModelScope.launch(DispatcherProvider.main) {
            val result = sendIdentityDocumentUseCase(
                onboardingDataDomain,
                sEncodedImage,
                DocumentSide.Front,
                TypeOfImage.SELFIE
            )
            viewState.postValue(mapResult(result, sEncodedImage))
        }
    }

    /**
     * Success sets selfieAlreadyTaken on the shared onboarding data and Failure clears it. Error
     * leaves the flag unchanged and reports a CLIENT-type ServerDataException rather than details
     * from the result.
     */
    private fun mapResult(
        result: SendDocumentResult,
        encodedImage: String
    ): SelfieState {
        return when (result) {
            is SendDocumentResult.Success -> {
                onboardingDataDomain.selfieAlreadyTaken = true
                SelfieState.Uploaded
            }

            is SendDocumentResult.Error -> {
                SelfieState.ErrorState(
                    ServerDataException(IceException.IceExceptionType.CLIENT),
                    getGenericErrorScreenInfo()
                )
            }

            is SendDocumentResult.Failure -> {
                // The failure type goes to failureTracker first. FailureState then carries the
                // original exception together with the encoded image.
                onboardingDataDomain.selfieAlreadyTaken = false
                val exceptionType: IceException.IceExceptionType = result.exception.type
                failureTracker.trackFailure(exceptionType)
                SelfieState.FailureState(result.exception, encodedImage)
            }
        }
    }

    /**
     * Wraps each intent in an Event before posting it as a Navigate state; setValue delivers it at
     * once on the main thread.
     */
    private fun handleResult(navigationIntent: NavigationIntent<*>) {
        viewState.setValue(SelfieState.Navigate(Event(navigationIntent)))
    }
}

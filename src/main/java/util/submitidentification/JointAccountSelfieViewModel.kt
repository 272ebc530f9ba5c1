/*
 * Drives the selfie step of joint account onboarding by implementing SelfieView: it turns capture
 * outcomes and upload results into SelfieState values on a LiveData and reports progress to the
 * document and failure trackers. showData must run first, because the onboarding data is lateinit
 * and most other calls read it. A button press tracks the capture and asks SelfieOutcomeSource for
 * the outcome. When an image is captured, it is uploaded through SendIdentityDocumentUseCase as
 * the front-side selfie. Router navigation intents arrive on the same LiveData as Navigate states.
 */
package util.submitidentification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
import util.event.Event
import util.dispatchers.DispatcherProvider
import util.extensions.doNothing
import util.idanalytics.IdDocumentTracker
import util.navigation6.NavigationIntent
import util.errortracking.FailureTracker
import util.router.OnboardingRouter

internal open class JointAccountSelfieViewModel(
    private val tracker: IdDocumentTracker,
    private val failureTracker: FailureTracker,
    private val router: OnboardingRouter,
    private val selfieUseCase: SelfieOutcomeSource,
    private val sendIdentityDocumentUseCase: SendIdentityDocumentUseCase
) : ViewModel(), SelfieView {

    /**
     * Reading this before showData assigns it throws UninitializedPropertyAccessException; upload
     * results also set its selfieAlreadyTaken flag.
     */
    private lateinit var onboardingDataDomain: OnboardingDataDomain
    private val selfieState: MutableLiveData<SelfieState> = MutableLiveData()

    /**
     * Collects router events for the lifetime of viewModelScope, which is cancelled when the
     * ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            router.getNavigationEvents().collect { event ->
                handleNavigationEvent(event)
            }
        }
    }

    override val state: LiveData<SelfieState> get() = selfieState

    override val onboardingData: OnboardingDataDomain get() = onboardingDataDomain

    override fun showLoading() = tracker.trackDocumentSelected(
        selectedIdDocument = onboardingDataDomain.selectedIdDocument
    )

    /**
     * On success, Idle is set synchronously, which needs the main thread that
     * resolveSelfieBehavior provides, and the image string is uploaded. On failure, the throwable
     * must be a ServerDataException, since it is cast to one and shown with the generic error
     * screen info.
     */
    override fun showResult(result: Result<String>) {
        val throwable = result.exceptionOrNull()
        if (throwable == null) {
            val encodedImage: String = result.getOrThrow()
            selfieState.value = SelfieState.Idle
            sendData(encodedImage)
        } else {
            val exception = throwable as ServerDataException
            selfieState.postValue(
                SelfieState.ErrorState(
                    cafException = exception,
                    errorScreenInfo = this.getGenericErrorScreenInfo()
                )
            )
        }
    }

    override fun showData(onboardingDataDomain: OnboardingDataDomain) {
        this.onboardingDataDomain = onboardingDataDomain
    }

    override fun hideLoading() {
        doNothing()
    }
    override fun showOnboardingData(onboardingDataDomain: OnboardingDataDomain) = router.navigateAlternative(
        onboardingData = onboardingDataDomain
    )
    override fun showSummary(onboardingDataDomain: OnboardingDataDomain) = router.navigateForward(
        onboardingData = onboardingDataDomain
    )

    override fun hideCamera() = tracker.trackDocumentConfirmed(
        selectedIdDocument = onboardingDataDomain.selectedIdDocument
    )

    /**
     * Each call tracks a capture for the selected document and then starts a new outcome lookup.
     */
    override fun setButtonEnabled(value: Boolean) {
        tracker.trackDocumentCaptured(selectedIdDocument = onboardingDataDomain.selectedIdDocument)
        resolveSelfieBehavior()
    }

    override fun showError(exceptionType: IceException.IceExceptionType) = failureTracker.trackRetry(
        exceptionType = exceptionType
    )

    /**
     * Posts Idle and then suspends on the outcome. Captured forwards its imagePath as a successful
     * result, which triggers the upload, and Pending ends in Done without any upload.
     */
    private fun resolveSelfieBehavior() = viewModelScope.launch(Dispatchers.Main) {
        selfieState.postValue(SelfieState.Idle)
        when (val result = selfieUseCase.getCaptureOutcome()) {
            is CaptureOutcome.Captured -> showResult(Result.success(result.imagePath))
            is CaptureOutcome.Pending -> selfieState.postValue(SelfieState.Done)
        }
    }

    /**
     * The state is set to Idle before the request and replaced by the mapped result when the
     * request returns.
     */
    protected fun sendData(sEncodedImage: String) {
        selfieState.postValue(SelfieState.Idle)

        viewModelScope.launch(context = DispatcherProvider.main) {
            val result = sendIdentityDocumentUseCase(
                onboardingDataDomain,
                sEncodedImage,
                DocumentSide.Front,
                TypeOfImage.SELFIE
            )
            selfieState.postValue(result.toSelfieState(sEncodedImage))
        }
    }

    /**
     * Success marks the selfie as taken and yields Uploaded. Failure tracks its exception type and
     * carries the encoded image in FailureState. Error becomes a CLIENT-type ServerDataException
     * with the generic error screen. Both failure cases clear selfieAlreadyTaken.
     */
    private fun SendDocumentResult.toSelfieState(encodedImage: String) = when (this) {
        is SendDocumentResult.Success -> {
            onboardingDataDomain.selfieAlreadyTaken = true
            SelfieState.Uploaded
        }

        is SendDocumentResult.Failure -> {
            failureTracker.trackFailure(exception.type)
            onboardingDataDomain.selfieAlreadyTaken = false
            SelfieState.FailureState(
                cafException = exception,
                encodedImage = encodedImage
            )
        }

        is SendDocumentResult.Error -> {
            onboardingDataDomain.selfieAlreadyTaken = false
            SelfieState.ErrorState(
                cafException = ServerDataException(IceException.IceExceptionType.CLIENT),
                errorScreenInfo = this@JointAccountSelfieViewModel.getGenericErrorScreenInfo()
            )
        }
    }

    /**
     * postValue applies only the last value posted before the main thread runs, so a state posted
     * right after this can replace the Navigate state.
     */
    private fun handleNavigationEvent(navigationIntent: NavigationIntent<*>) {
        selfieState.postValue(SelfieState.Navigate(Event(navigationIntent)))
    }
}

/*
 * Drives the selfie step of identity verification: it relays router navigation intents into its
 * state LiveData, reads a capture outcome from the outcome source, and uploads the captured image
 * through the repository. setButtonEnabled starts the flow on an IO coroutine. A Captured outcome
 * goes to showResult, which checks the result and the two ids from the flow data, sets Idle,
 * uploads, and posts Uploaded or FailureState. Navigation and upload results share the single
 * state field, so observers see them in the order they are posted. Most other view callbacks do
 * nothing.
 */
package util.idvselfie

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.CaptureOutcome
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieOutcomeSource
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieState
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.getGenericErrorScreenInfo
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result.CommonStatusResult
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.event.Event
import util.extensions.doNothing
import util.sx.IdvRepository
import util.idvflow.IdvFlowDataRepository
import util.navigation6.NavigationIntent
import util.reload.Result
import util.router.OnboardingRouter

class IdvSelfieViewModel(
    private val repo: IdvRepository,
    private val router: OnboardingRouter,
    private val idvFlowDataRepository: IdvFlowDataRepository,
    private val selfieUseCase: SelfieOutcomeSource
) : ViewModel(), SelfieView {

    /**
     * Observers receive Navigate, Idle, Done, Uploaded, ErrorState and FailureState from this one
     * LiveData.
     */
    override val state = MutableLiveData<SelfieState>()

    init {
        // Observe and receive navigation events from router
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, so intents queued by showSummary or
            // showOnboardingData reach state until the view model is cleared.
            router.getNavigationEvents().collect {
                postEvent(it)
            }
        }
    }

    override fun showData(onboardingDataDomain: OnboardingDataDomain) {
        doNothing()
    }

    override fun showSummary(onboardingData: OnboardingDataDomain) {
        // The router chooses the target; the payload is passed on unchanged.
        router.navigateForward(onboardingData)
    }

    override fun showOnboardingData(onboardingData: OnboardingDataDomain) {
        router.navigateAlternative(onboardingData)
    }

    /**
     * Each read builds a new default OnboardingDataDomain; nothing is cached or kept between
     * reads.
     */
    override val onboardingData: OnboardingDataDomain get() {
        return OnboardingDataDomain()
    }

    override fun showLoading() {
        doNothing()
    }

    override fun hideLoading() {
        doNothing()
    }

    override fun hideCamera() {
        doNothing()
    }

    override fun showError(exceptionType: IceException.IceExceptionType) {
        doNothing()
    }

    override fun showResult(result: kotlin.Result<String>) {
        viewModelScope.launch {
            // A failed result stops here: its exception is cast to ServerDataException and shown
            // with the generic error screen info, and no upload happens.
            result.exceptionOrNull()?.let {
                state.value = SelfieState.ErrorState(
                    it as com.eldevex.framework.error.exception.ServerDataException,
                    this@IdvSelfieViewModel.getGenericErrorScreenInfo()
                )
                return@launch
            }
            val encodedBitmap = result.getOrThrow()
            try {
                // Both ids come from the shared flow data. If either is null, the
                // IllegalArgumentException is caught below and shown as a CLIENT-type error before
                // any upload.
                val id = idvFlowDataRepository.idvId
                    ?: throw IllegalArgumentException("Transaction ID is null")
                val extractionId = idvFlowDataRepository.returnUrl
                    ?: throw IllegalArgumentException("Extraction ID is null")
                // Idle is set before the upload so the screen leaves any earlier Done or error
                // state. The upload outcome then follows through postStatus.
                state.value = SelfieState.Idle
                postStatus(repo.sendSelfieDocument(encodedBitmap, id, extractionId), encodedBitmap)
            } catch (e: IllegalArgumentException) {
                state.value = SelfieState.ErrorState(
                    com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT, e),
                    this@IdvSelfieViewModel.getGenericErrorScreenInfo()
                )
            }
        }
    }

    override fun setButtonEnabled(enabled: Boolean) {
        // This runs on Dispatchers.IO, so state changes here use postValue. A Captured image path
        // is passed to showResult, which launches its own coroutine on the scope's main
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            state.postValue(SelfieState.Idle)
            // A Pending outcome ends at Done without sending anything to the repository.
            when (val outcome: CaptureOutcome = selfieUseCase.getCaptureOutcome()) {
                is CaptureOutcome.Captured -> showResult(kotlin.Result.success(outcome.imagePath))
                is CaptureOutcome.Pending -> state.postValue(SelfieState.Done)
            }
        }
    }

    private fun postEvent(event: NavigationIntent<*>) {
        // Navigation intents go through the same state stream as upload results, wrapped in
        // Navigate.
        state.postValue(SelfieState.Navigate(Event(event)))
    }

    /**
     * A success only moves the state to Uploaded. A failure keeps the encoded image next to the
     * exception.
     */
    private fun postStatus(status: Result<CommonStatusResult>, encodedImage: String) {
        // The value is posted to the main thread, so Uploaded or FailureState arrives after the
        // Idle that showResult set directly.
        state.postValue(
            when (status) {
                is Result.Success -> SelfieState.Uploaded
                is Result.Failure -> SelfieState.FailureState(status.exception, encodedImage)
            }
        )
    }
}

/*
 * Drives the feedback step of onboarding. beginOnboarding stores the onboarding data and tracks
 * the selection, finishFlow signs the orchestration process, and handleResult turns the outcome
 * into a FeedbackState posted to state. The stored onboardingData is the shared state, so
 * beginOnboarding must run before finishFlow. A good status code saves progress and shows the
 * delegate's state, a bad status code becomes Error, and a failed result becomes Failure.
 * reportError and handleFailure track the event and then run finishFlow again.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessageResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.statusCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.on.ErrorCode
import util.errorcode.ErrorCodeMapper
import util.onboarding2.OnboardingStore
import util.reload.Result
import util.signingdomain.OrchestrationProcessSaver
import util.signingdomain.SigningUseCase
import util.tracking3.SelectionTracker

internal class FeedbackViewModel(
    private val analyticsTracker: SelectionTracker,
    private val domainErrorTracker: DomainErrorTracker,
    private val failureTracker: FailureTracker,
    private var progressRepository: OnboardingStore,
    private var storeProgress: OrchestrationProcessSaver,
    private var signProcess: SigningUseCase,
    private val feedbackStateDelegate: FeedbackStateDelegate,
) : ViewModel() {

    /**
     * Null until beginOnboarding runs; finishFlow and handleResult both read it.
     */
    private var onboardingData: OnboardingDataDomain? = null
    /**
     * Written only with postValue, so it may be updated from any thread, and LiveData keeps only
     * the latest pending value.
     */
    private val mutableState = MutableLiveData<FeedbackState>()
    val state: LiveData<FeedbackState> = mutableState

    fun beginOnboarding(data: OnboardingDataDomain) {
        onboardingData = data
        analyticsTracker.trackSelection(
            selectedProduct = data.selectedProduct,
            selectedIdDocument = data.selectedIdDocument,
            clientType = data.clientType,
        )
    }

    /**
     * Throws IllegalArgumentException before posting Loading if beginOnboarding has not run or the
     * data has no orchestratorProcessId.
     */
    fun finishFlow() {
        val processId = onboardingData?.orchestratorProcessId
            ?: throw IllegalArgumentException(
                "orchestratorProcessId should not be null at this point : COBFeedbackViewModel",
            )

        mutableState.postValue(FeedbackState.Loading)
        // Runs in viewModelScope, so the signing call is cancelled when the ViewModel is cleared.
        viewModelScope.launch(DispatcherProvider.main) {
            val result = signProcess.invoke(orchestrationProcessId = processId)
            handleResult(result = result)
        }
    }

    private fun handleResult(result: Result<OnboardingRequestsMessageResponse>) {
        val data = onboardingData ?: throw IllegalArgumentException(
            "The onboarding data should not be null at this point: COBFeedbackViewModel",
        )

        val newState = when (result) {
            is Result.Success -> {
                val statusCode = result.value.statusCode
                // A Success result only means a response arrived; the status code chooses between
                // saving progress and an Error state.
                if (ErrorCodeMapper.isSuccess(statusCode)) {
                    data.orchestratorProcessId?.let { storeProgress.saveOrchestrationProcessId(it) }

                    progressRepository.saveOnboardingData(data)
                    // After a successful signing, the screen shows whatever state the delegate
                    // reports at this moment.
                    feedbackStateDelegate.state
                } else {
                    // A Success result can still carry a failing status code; it is mapped with
                    // the selected document and tracked before showing.
                    val errorCode = ErrorCodeMapper.toErrorCode(
                        statusCode,
                        data.selectedIdDocument,
                    )
                    domainErrorTracker.trackReceived(errorCode)
                    FeedbackState.Error(errorCode)
                }
            }
            is Result.Failure -> {
                // The same exception type is tracked here as a failure and again as a retry in
                // handleFailure.
                failureTracker.trackFailure(result.exception.type)
                FeedbackState.Failure(result.exception)
            }
        }

        mutableState.postValue(newState)
    }

    /**
     * Tracks that the error was shown, then restarts signing with the same stored data.
     */
    fun reportError(error: ErrorCode) {
        domainErrorTracker.trackShown(error)
        finishFlow()
    }

    fun handleFailure(state: FeedbackState.Failure) {
        failureTracker.trackRetry(state.exception.type)
        finishFlow()
    }
}

package com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.analyticstracking.AnalyticsTracker
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.livedata.SingleEvent
import util.reload.Result
import util.signing.result.SigningOutcome
import util.signing.result.SigningOutcome.NextOutcome
import util.signing.result.SigningOutcome.BackOutcome
import util.signing.result.SigningProcessState
import util.signing.result.SigningProcessState.FinishedState.DoneState
import util.signing.result.SigningProcessState.ActiveState.CompletedState
import util.signing.result.SigningProcessState.ActiveState.BackState
import util.signing.result.SigningProcessState.ActiveState.PendingState
import util.signing.result.SigningProcessState.ActiveState.ProcessingState
import util.signing.result.SigningResultInfo
import util.signing.result.SigningResultState
import util.signing.result.SigningResultState.SigningStateError
import util.signing.result.SigningResultState.LoadingState
import util.signing.result.SigningResultState.SigningResult
import util.signing.state.SigningState
import util.signing.usecase.SigningStateUseCase

internal class SigningResultViewModel(
    private val signingResultInfo: SigningResultInfo,
    private val analytics: AnalyticsTracker,
    private val useCase: SigningStateUseCase
) : ViewModel() {

    private val _state: MutableLiveData<SigningResultState> = MutableLiveData()
    val state: LiveData<SigningResultState>
        get() = _state

    private val _events: SingleEvent<SigningOutcome> = SingleEvent()
    val events: SingleEvent<SigningOutcome>
        get() = _events

    /**
     * Starts the status lookup on creation, so state is already LoadingState before the view first
     * observes it.
     */
    init {
        onEvent(event = DoneState)
    }

    /**
     * Only Done and CompletedState query the signing status again. The other statuses just post an
     * outcome to events and leave state as it is.
     */
    fun onEvent(event: SigningProcessState) {
        when (event) {
            DoneState, CompletedState -> retrieveSignedChangeStatus()
            BackState -> {
                _events.value = BackOutcome
            }
            PendingState, ProcessingState -> {
                _events.value = NextOutcome
            }
        }.exhaustive
    }

    private fun retrieveSignedChangeStatus() {
        // Set synchronously before the coroutine starts, so observers see LoadingState even if the
        // lookup finishes at once.
        _state.value = LoadingState
        // Runs on the main dispatcher because results are written through LiveData.value, which
        // must be set on the main thread. Being in viewModelScope, it is cancelled when the view
        // model is cleared.
        viewModelScope.launch(DispatcherProvider.main) {
            // Each call starts an independent lookup, so repeated DoneState or CompletedState events can
            // overlap and the last one to finish sets the state.
            val result = useCase.execute(signingResultInfo.processSigningId)
            when (result) {
                is Result.Success -> handleChangeStatus(result.value)
                is Result.Failure -> forwardError(result.exception)
            }
        }
    }

    /**
     * Only EndState and ExecuteState produce a result screen. SignState and CancelState are
     * reported as a generic server error.
     */
    private fun handleChangeStatus(signingState: SigningState) {
        when (signingState) {
            is SigningState.EndState -> {
                analytics.onSuccess()
                publishResult(signingResultInfo.successContent)
            }
            is SigningState.ExecuteState -> {
                analytics.onInProgress()
                publishResult(signingResultInfo.inProgressContent)
            }
            is SigningState.SignState, SigningState.CancelState -> {
                val serverDataException = ServerDataException(IceException.IceExceptionType.GENERIC)
                forwardError(serverDataException)
            }
        }.exhaustive
    }

    private fun publishResult(result: SigningResultInfo.SigningResultContent) {
        _state.value = SigningResult(signingResultContent = result)
    }

    /**
     * Every error path, including unexpected signing states, is tracked in analytics before the
     * error state is published.
     */
    private fun forwardError(throwable: ServerDataException) {
        analytics.onError()
        _state.value = SigningStateError(throwable)
    }
}

/*
 * Submits the selected identity document for validation and publishes each step as a
 * SubmitIdentificationState on uiStates. submitIdentificationDocuments posts Submitting and then
 * calls the repository in a coroutine with the orchestrator process id. A success passes through
 * IdentificationResultMapper and ends as Completed or Error. An error status code is mapped to an
 * ErrorCode, and a thrown failure becomes ShowFailure, which handleFailureState retries.
 * screenState records which result arrived last and decides what close() emits. The stored
 * response feeds buildResultBundle.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.launch
import util.on.ErrorCode
import util.errorcode.ErrorCodeMapper
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.extensions.doNothing
import util.extensions.identity
import util.onboarding5.OnboardingStatusCode
import util.qm.SelectIdEvents

internal class ValidateIdentificationViewModel(
    private val tracker: SelectIdEvents,
    private val domainErrorTracker: DomainErrorTracker,
    private val failureTracker: FailureTracker,
    private val repository: ValidateIdentificationRepository,
    data: OnboardingDataDomain,
    private val verifyIdentification: IdentificationResultMapper
) : ViewModel() {

    /**
     * Replaced only by a Proceed outcome, so the result bundle carries the mapped data after
     * success and the input data otherwise.
     */
    var onboardingData: OnboardingDataDomain = data
        private set
    val uiStates = MutableLiveData<SubmitIdentificationState>()
    /**
     * Null until a Success arrives, so buildResultBundle passes null to the converter before then.
     */
    private var response: OnboardingRequestsResponse? = null
    /**
     * Starts as pending, so close() before any result cancels with the feedback question.
     */
    private var screenState = ScreenState.RETRIEVING_DATA

    /**
     * Each call, retries included, resets screenState to pending. A close() during a retry after
     * an error therefore asks the feedback question instead of sending BackToStart.
     */
    fun submitIdentificationDocuments() {
        tracker.trackDocumentSelected(onboardingData.selectedIdDocument)
        tracker.onContinueClicked()
        uiStates.value = SubmitIdentificationState.Submitting
        screenState = ScreenState.RETRIEVING_DATA

        viewModelScope.launch {
            val orchestratorProcessId = onboardingData.orchestratorProcessId
            // With no process id the repository is never called, and the result is reported as an
            // unknownError status.
            if (orchestratorProcessId == null) {
                handleFailure(OnboardingStatusCode.unknownError)
            } else {
                // identity() makes the when an expression, so every SubmitResult subtype must
                // be handled.
                when (val result = repository.validateIdentification(orchestratorProcessId)) {
                    is SubmitResult.Success -> onResponseReceived(result.data)
                    is SubmitResult.Error -> handleFailure(result.statusCode)
                    is SubmitResult.Failure -> {
                        // A Failure leaves screenState at RETRIEVING_DATA from the start of this
                        // call. A close() after ShowFailure therefore emits Cancel with question
                        // 3.
                        failureTracker.trackFailure(result.exception.type)
                        uiStates.value = SubmitIdentificationState.ShowFailure(result.exception)
                    }
                }.identity()
            }
        }
    }

    /**
     * cancelPending logs tracking for finished states first. The bundle then always carries the
     * current onboardingData under "ONBOARDING_DATA_DOMAIN".
     */
    fun close() {
        cancelPending()
        val resultBundle = Bundle()
        resultBundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingData)

        // Pending cancels with feedback question 3. Success cancels without it. Failure sends
        // BackToStart instead of leaving.
        when (screenState) {
            ScreenState.RETRIEVING_DATA -> {
                resultBundle.putInt("FEEDBACK_QUESTION", 3)
                uiStates.value = SubmitIdentificationState.Cancel(resultBundle)
            }
            ScreenState.RETRIEVING_DATA_SUCCESS -> uiStates.value = SubmitIdentificationState.Cancel(resultBundle)
            ScreenState.RETRIEVING_DATA_FAILED -> uiStates.value = SubmitIdentificationState.BackToStart
        }
    }

    fun reportDomainError(error: ErrorCode) {
        domainErrorTracker.trackShown(error)
    }

    fun reportFailure(error: ErrorCode) {
        domainErrorTracker.trackReceived(error)
    }

    private fun onResponseReceived(response: OnboardingRequestsResponse) {
        this.response = response
        // Set before mapping, so an Abort outcome still counts as success for close().
        screenState = ScreenState.RETRIEVING_DATA_SUCCESS
        // Logged on every success before mapping, whether the outcome then aborts or proceeds.
        tracker.trackDocumentDeselected(onboardingData.selectedIdDocument)

        when (val outcome = verifyIdentification.mapResult(onboardingData, response)) {
            is ValidationOutcome.Abort -> showError(outcome.error)
            is ValidationOutcome.Proceed -> updateOnboardingData(outcome.onboardingData)
        }
    }

    private fun updateOnboardingData(data: OnboardingDataDomain) {
        onboardingData = data
        tracker.onBackClicked()
        uiStates.value = SubmitIdentificationState.Completed
    }

    /**
     * Unlike handleFailure, this path does not touch screenState, so a close() after an Abort
     * still emits a plain Cancel.
     */
    private fun showError(error: ErrorCode) {
        reportDomainError(error)
        uiStates.value = SubmitIdentificationState.Error(error)
    }

    /**
     * The error code depends on the selected document as well as the status, so the same status
     * can map to different errors per document.
     */
    private fun handleFailure(statusCode: OnboardingStatusCode) {
        screenState = ScreenState.RETRIEVING_DATA_FAILED
        tracker.trackInfoShown()
        val error = ErrorCodeMapper.toErrorCode(statusCode, onboardingData.selectedIdDocument)
        reportDomainError(error)
        uiStates.value = SubmitIdentificationState.Error(error)
    }

    /**
     * Both finished states log info shown. A pending close logs nothing extra.
     */
    private fun cancelPending() {
        when (screenState) {
            ScreenState.RETRIEVING_DATA -> doNothing()
            ScreenState.RETRIEVING_DATA_FAILED -> tracker.trackInfoShown()
            ScreenState.RETRIEVING_DATA_SUCCESS -> tracker.trackInfoShown()
        }
    }

    fun buildResultBundle(): Bundle {
        val resultBundle = Bundle()
        resultBundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingData)
        val omMapper = OnboardingRequestMapper()
        // The converter receives the request from the stored response, or null when no success has
        // arrived yet.
        resultBundle.putParcelable("onboarding_request_domain", omMapper.convert(response?.onboardingRequest))
        return resultBundle
    }

    /**
     * Logs the shown error and a retry tagged with the failure's exception type, then submits
     * again from the start.
     */
    fun handleFailureState(state: SubmitIdentificationState.ShowFailure) {
        tracker.trackErrorShown()
        failureTracker.trackRetry(state.cafException.type)
        submitIdentificationDocuments()
    }

    /**
     * Sets only which close() branch runs; RETRIEVING_DATA covers both the first load and any
     * retry in progress.
     */
    enum class ScreenState {
        RETRIEVING_DATA,
        RETRIEVING_DATA_FAILED,
        RETRIEVING_DATA_SUCCESS
    }
}

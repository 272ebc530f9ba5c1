/*
 * Sends the approval for one BC number as soon as it is constructed and publishes Loading, then
 * Success or Error, through LiveData. On failure it logs an error event and builds resource-based
 * error texts. On success it passes the BC number to the approval tracker and logs a success
 * event. The analytics calls run before the final state is published.
 */
package util.approvalui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import kotlinx.coroutines.launch
import util.approvalanalytics.ConfirmationTracker
import util.approvalconfirmation.ApprovalAnalyticsTracker
import util.approvalconfirmation.SendApprovalConfirmationUseCase
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.state2.UiText

/**********************************************************************************************
 * ViewModel responsible for triggering the approval request and tracking analytics events.
 *
 **********************************************************************************************/
class ApprovalViewModel(
    bcNumber: String,
    private val analytics: ConfirmationTracker,
    private val sendApprovalConfirmationUseCase: SendApprovalConfirmationUseCase,
    private val triggerSoftCloseUseCase: ApprovalAnalyticsTracker
) : ViewModel() {

    /**
     * Only this class writes the state; observers see the read-only state property.
     */
    private val mutableState = MutableLiveData<ApprovalState>()
    val state: LiveData<ApprovalState> = mutableState

    init {
        sendApproval(bcNumber)
    }

    /**
     * Runs on the main dispatcher because LiveData.value may only be set on the main thread. If
     * the scope is cancelled while the use case is suspended, no final state is set.
     */
    private fun sendApproval(bcNumber: String) = viewModelScope.launch(DispatcherProvider.main) {
        mutableState.value = ApprovalState.Loading
        val result = sendApprovalConfirmationUseCase.execute(bcNumber)

        // Failure and Success are the only Result branches handled. Each builder logs its
        // analytics event before returning the state to publish.
        mutableState.value = when (result) {
            is Result.Failure -> buildErrorState()
            is Result.Success -> onSuccess(bcNumber)
        }
    }

    private fun buildErrorState(): ApprovalState {
        analytics.trackError()
        return ApprovalState.Error(
            title = UiText.StringResourceText(R.string.personalData_approval_confirmation_error_title),
            subtitle = UiText.StringResourceText(R.string.personalData_approval_confirmation_error_subTitle),
            buttonText = UiText.StringResourceText(R.string.personalData_approval_confirmation_error_button)
        )
    }

    private fun onSuccess(bcNumber: String): ApprovalState {
        // Receives the same BC number the request was sent with.
        triggerSoftCloseUseCase.trackBcNumber(bcNumber)
        analytics.trackSuccess()
        return ApprovalState.Success
    }
}

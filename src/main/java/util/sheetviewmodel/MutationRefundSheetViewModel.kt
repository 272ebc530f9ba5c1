package util.sheetviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.ErrorUiModel
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.payment3.PaymentEvent
import util.payments.SigningData
import util.payments.SigningDataLoader
import util.reload.Result
import util.signing4.SigningEvent

/**
 * A [ViewModel] that manages the state of the mutation refund info modal sheet
 *
 * @param contract the contract to refund the current payment with
 * @param getSigningDataUseCase the [SigningDataLoader] to fetch payment signing methods
 */
class MutationRefundSheetViewModel(
    private val contract: Contract,
    private val getSigningDataUseCase: SigningDataLoader,
    private val tealiumAnalytics: Analytics
) : ViewModel() {

    /**
     * Stores the current payment being refunded
     */
    private var instruction: PaymentSummary? = null

    private val _uiState: MutableLiveData<SigningEvent> = MutableLiveData()

    /**
     * Provides the UI State as [SigningEvent]
     *
     * Display first information modal sheet > [ConfirmEvent]
     * Post void state when fetch signing method requests > [CancelEvent]
     * On success open authentication method screen > [NavigateEvent]
     * On Error, displays error message > [ShowErrorEvent]
     * On refund confirmation > [ContinueEvent]
     */
    val uiState: LiveData<SigningEvent>
        get() = _uiState

    /**
     * The sheet starts on the information step before any event arrives. BackEvent and RetryEvent
     * return to this same ConfirmEvent.
     */
    init {
        _uiState.setValue(SigningEvent.ConfirmEvent)
    }

    /**
     * Handles UI events
     */
    fun onEvent(event: PaymentEvent) {
        // Event names differ from their effects. CloseEvent starts the refund request, RetryEvent
        // dismisses, and ReloadEvent confirms.
        when (event) {
            is PaymentEvent.SavePaymentDetailsEvent -> {
                // CloseEvent is ignored until payment details have been saved here.
                instruction = event.paymentDetails
            }
            is PaymentEvent.CloseEvent -> instruction?.let { handleOnRefundClick(it) }
            is PaymentEvent.BackEvent -> _uiState.setValue(SigningEvent.ConfirmEvent)
            is PaymentEvent.RetryEvent -> onDismiss()
            is PaymentEvent.ReloadEvent -> onRefundConfirmed()
        }.exhaustive
    }

    /**
     * Handles the accept refund click event
     */
    private fun handleOnRefundClick(paymentSummary: PaymentSummary) {
        // The tap is tracked before the request, so it counts even when fetching signing methods
        // fails.
        trackRefundTap()
        // CancelEvent always precedes the NavigateEvent or ShowErrorEvent for the same tap.
        _uiState.setValue(SigningEvent.CancelEvent)

        // The coroutine is bound to viewModelScope, so no result is posted once this view model is
        // cleared.
        viewModelScope.launch(DispatcherProvider.main) {
            when (
                val result = getSigningDataUseCase.getSigningMethods(
                    contract = contract,
                    paymentSummary = paymentSummary,
                    action = PaymentInstructionAction.REFUND
                )
            ) {
                is Result.Success -> postSuccess(result.value)
                is Result.Failure -> postError(result.value)
            }.exhaustive
        }
    }

    /**
     * Handles the refund confirmation
     */
    private fun onRefundConfirmed() {
        _uiState.setValue(SigningEvent.ContinueEvent)
        // The completion view is tracked only after ContinueEvent has been handed over.
        trackRefundCompleteView()
    }

    /**
     * Dismisses the refund info modal sheet
     */
    private fun onDismiss() {
        _uiState.setValue(SigningEvent.ConfirmEvent) // Set back to original state
        trackDismissTap()
    }

    /**
     * Posts an error state
     *
     * @param error the error which occurred
     */
    private fun postError(error: ServerDataException) {
        _uiState.setValue(SigningEvent.ShowErrorEvent(ErrorUiModel(error, null, null)))
        // Only failures are tracked here. A successful signing-method request sends no analytics.
        trackErrorView()
    }

    /**
     * Posts a success state
     *
     * @param signingData the [SigningData] as result of signing methods request
     */
    private fun postSuccess(signingData: SigningData) {
        _uiState.setValue(SigningEvent.NavigateEvent(signingData))
    }

    // Analytics
    private fun trackRefundCompleteView() = tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.TransactionDetailsRefundSddBottomDialog())

    private fun trackRefundTap() = tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.RefundSddOkEvent())

    private fun trackDismissTap() = tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.RefundSddCancelEvent())

    private fun trackErrorView() = tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.TransactionDetailsRefundSddError())
}

package util.sheetviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.ErrorUiModel
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentFilterType
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.extensions.doNothing
import util.extensions.exhaustive
import util.payment3.PaymentAction2
import util.payments.SigningData
import util.payments.SigningDataLoader
import util.reload.Result
import util.signing4.SigningAction

/**
 * A [ViewModel] that manages the state of the mutation delete modal sheet
 *
 * @property contract the contract to delete current payment with
 * @property getSigningDataUseCase the [SigningDataLoader] to fetch payment signing methods
 * @property tealiumAnalytics tealium to track current screen
 */
class MutationDeleteSheetViewModel(
    private val contract: Contract,
    private val getSigningDataUseCase: SigningDataLoader,
    private val tealiumAnalytics: Analytics

) : ViewModel() {

    /**
     * Stores the current payment being deleted
     *
     * The [PaymentSummary] is used for tracking and when the delete is requested
     */
    private var instruction: PaymentSummary? = null

    private val _uiState: MutableLiveData<SigningAction> = MutableLiveData()

    /**
     * Provides the UI State as [SigningAction]
     *
     * [SigningAction.NavigateToSigning] is emitted with the [SigningData] needed
     * to start the mutation delete flow with signing
     */
    val uiState: LiveData<SigningAction>
        get() = _uiState

    /**
     * Handles UI events
     */
    fun onEvent(event: PaymentAction2) {
        // Only SavePaymentDetails stores data. The other actions work on whatever instruction was
        // saved last, or on none.
        when (event) {
            is PaymentAction2.CloseScreen -> onCancelClick()
            is PaymentAction2.SavePaymentDetails -> {
                // ReloadPayment is a no-op until this has been stored, so the delete request
                // cannot start without a saved payment.
                instruction = event.paymentDetails
            }
            is PaymentAction2.ReloadPayment -> instruction?.let { handleOnDeleteClick(it) }

            is PaymentAction2.BackPressed -> _uiState.setValue(SigningAction.ConfirmSigning)
        }.exhaustive
    }

    /**
     * Handles the accept delete click event
     */
    private fun handleOnDeleteClick(paymentSummary: PaymentSummary) {
        // CancelSigning is handed to _uiState before the request starts, so it always comes ahead
        // of NavigateToSigning or ShowError for the same tap.
        _uiState.setValue(SigningAction.CancelSigning)

        // This reads the stored instruction, not paymentSummary. From onEvent both are the same
        // object. No event is sent when payment or filterType is null.
        instruction?.payment?.filterType?.trackFilterTap()

        // The request runs in viewModelScope, so it is cancelled when this view model is cleared
        // and no result is posted after that.
        viewModelScope.launch(DispatcherProvider.main) {
            when (
                val result = getSigningDataUseCase.getSigningMethods(
                    contract = contract,
                    paymentSummary = paymentSummary,
                    action = PaymentInstructionAction.CANCEL
                )
            ) {
                is Result.Success -> postSuccess(result.value)
                is Result.Failure -> postError(result.value)
            }.exhaustive
        }
    }

    /**
     * Handles the dismiss delete click event
     */
    private fun onCancelClick() {
        // The dismiss view is tracked before ContinueSigning is handed over. Nothing is tracked
        // when no payment was saved.
        instruction?.payment?.filterType?.trackFilterView()

        _uiState.setValue(SigningAction.ContinueSigning)
    }

    /**
     * Posts an error state
     *
     * @param error the error which occurred
     */
    private fun postError(error: ServerDataException) {
        // The error model is built from the exception alone. Both other arguments stay null.
        _uiState.setValue(SigningAction.ShowError(ErrorUiModel(error, null, null)))
    }

    /**
     * Posts a success state
     *
     * @param signingData the [SigningData] as result of signing methods request
     */
    private fun postSuccess(signingData: SigningData) {
        _uiState.setValue(SigningAction.NavigateToSigning(signingData))
    }

    /**
     * Only SCHEDULED, INPROGRESS and PERIODICALLY map to a view event. Every other filter type is
     * ignored.
     */
    private fun PaymentFilterType.trackFilterView() =
        when (this) {
            PaymentFilterType.SCHEDULED -> tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.ScheduledPaymentDeleteBottomDialog())
            PaymentFilterType.INPROGRESS -> tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.PendingPaymentDeleteBottomDialog())
            PaymentFilterType.PERIODICALLY -> tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.StandingOrderDeleteBottomDialog())
            else -> this@MutationDeleteSheetViewModel.doNothing()
        }

    /**
     * This uses the same three filter types as trackFilterView, but sends action events for the
     * confirm tap.
     */
    private fun PaymentFilterType.trackFilterTap() =
        when (this) {
            PaymentFilterType.SCHEDULED -> tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.ScheduledPaymentDeleteBottomdialogOkEvent())
            PaymentFilterType.INPROGRESS -> tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.PendingPaymentDeleteBottomdialogOkEvent())
            PaymentFilterType.PERIODICALLY -> tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.StandingOrderDeleteBottomdialogOkEvent())
            else -> this@MutationDeleteSheetViewModel.doNothing()
        }
}

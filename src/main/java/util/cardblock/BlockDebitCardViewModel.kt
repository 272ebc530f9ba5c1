/*
 * Drives a debit-card block dialog: it first shows the card details, and on confirmation calls the
 * use case, moving state through Loading to Success or Error. Cancel and Completed leave state
 * alone and emit a one-off result through events instead.
 */
package util.cardblock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import util.age.BlockPaymentInstrumentUseCase
import util.extensions.returnUnit
import util.livedata.SingleEvent
import util.reload.Result

class BlockDebitCardViewModel(
    private val cardIban: String,
    private val cardName: String,
    private val cardPassNr: String,
    val paymentInstrumentId: String,
    val useCase: BlockPaymentInstrumentUseCase,
) : ViewModel() {

    private val viewState = MutableLiveData<BlockState>()
    /**
     * Each read builds a new filtered LiveData that skips a value equal to the one before it.
     */
    val state: LiveData<BlockState>
        get() = viewState.distinctUntilChanged()

    private val eventsData = SingleEvent<SuspensionResult>()
    val events: LiveData<SuspensionResult>
        get() = eventsData

    init {
        // Reusing Retry puts the card details into state as soon as the view model is created.
        handleEvent(BlockAction.Retry)
    }

    fun handleEvent(event: BlockAction) = when (event) {
        BlockAction.Retry -> showConfirmDialog()
        BlockAction.Confirm -> blockDebitCard()
        BlockAction.Cancel -> emitDismissEvent()
        BlockAction.Completed -> emitCloseEvent()
    }

    private fun showConfirmDialog() {
        viewState.value = BlockState.CardDetails(cardIban, cardName, cardPassNr)
    }

    private fun blockDebitCard() {
        viewModelScope.launch {
            // Loading is set inside the coroutine before the call, and the launch is tied to
            // viewModelScope, so it stops when the view model is cleared.
            viewState.value = BlockState.Loading
            when (val result = useCase.blockPaymentInstrument(paymentInstrumentId = paymentInstrumentId)) {
                is Result.Success -> viewState.value = BlockState.Success
                is Result.Failure -> viewState.value = BlockState.Error(result.exception)
            }
        }.returnUnit()
    }

    private fun emitDismissEvent() {
        eventsData.value = SuspensionResult.Cancelled
    }

    private fun emitCloseEvent() {
        eventsData.value = SuspensionResult.Confirmed
    }
}

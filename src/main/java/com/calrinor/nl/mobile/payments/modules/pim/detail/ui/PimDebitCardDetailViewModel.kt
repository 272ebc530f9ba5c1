package com.calrinor.nl.mobile.payments.modules.pim.detail.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardDetails
import util.carddetail.DebitCardActionResolver
import util.carddetail.DebitCardDetailsUseCase
import util.extensions.returnUnit
import util.livedata.SingleEvent
import util.reload.Result
import kotlinx.coroutines.launch

/**
 * [PimDebitCardDetailViewModel] is responsible for fetching the [DebitCardDetails] from the remote repository.
 * also the class is responsible for updating the view's state. It reacts according to the user's actions
 * with [onEvent] and it publishes the view's [DetailState] through the [viewState] livedata and the
 * navigation flow through the [navigation] livedata.
 */
internal class PimDebitCardDetailViewModel(
    private val paymentInstrumentId: String,
    private val getDebitCardDetailsUseCase: DebitCardDetailsUseCase,
    private val getActionButtonsForDebitCard: DebitCardActionResolver
) : ViewModel() {

    /**
     * [viewState] publishes the current [DetailState] for the view's current [paymentInstrumentId].
     * Observe it in order to populate the view with the value published by this view model.
     */
    private val mutableViewState = MutableLiveData<DetailState>()
    /**
     * Each read builds a new filtered LiveData, so observers should keep one instance; equal
     * consecutive states are not re-delivered, and data class states compare by value.
     */
    val viewState: LiveData<DetailState>
        get() = mutableViewState.distinctUntilChanged()

    private val pendingNavigation = SingleEvent<DetailScreen>()
    val navigation: LiveData<DetailScreen> = pendingNavigation

    init {
        // Starts the first fetch on creation, so the view sees LoadingState without sending any
        // action.
        onEvent(DebitCardDetailAction.RefreshClick)
    }

    /**
     * [onEvent] is aware of the view's state and it reacts according to the different
     * user actions.
     */
    fun onEvent(event: DebitCardDetailAction) {
        when (event) {
            is DebitCardDetailAction.RefreshClick -> fetchDetailsAndUpdateState()
            is DebitCardDetailAction.BackClick -> this.finish()
            is DebitCardDetailAction.CloseClick -> this.close()
            is DebitCardDetailAction.DebitCardBlockClick -> openBlockDialog(event)
            is DebitCardDetailAction.DebitCardUnblockClick -> openUnblockScreen(
                event.paymentInstrumentId
            )
        }
    }


    /**
     * [fetchDetailsAndUpdateState] fetches the [DebitCardDetails] that has the id provided in
     * [paymentInstrumentId], an id provided by the caller of this feature. It is called
     * when the view model is created. Use [onEvent] with the [DebitCardDetailAction.RefreshClick]
     * action to try to fetch a [DebitCardDetails] that has an earlier error.
     */
    private fun fetchDetailsAndUpdateState() {
        viewModelScope.launch {
            // Set before the suspending call so a retry from Error shows loading first; the
            // previous state is replaced, not merged.
            mutableViewState.value = DetailState.LoadingState

            // viewModelScope runs on the main thread, so the result can be assigned to value
            // directly; assigning value off the main thread throws.
            val result = getDebitCardDetailsUseCase.execute(paymentInstrumentId)
            when (result) {
                is Result.Success -> publishDetailsFor(result.value)
                is Result.Failure -> mutableViewState.value = DetailState.Error(result.error)
            }
        }.returnUnit()
    }

    /**
     * [publishDetailsFor] updates the view's [DetailState] publishing the [DebitCardDetails]
     * it receives as well as the allowed actions for this [DebitCardDetails].
     */
    private fun publishDetailsFor(details: DebitCardDetails) {
        // The actions depend only on the card's state and resumable flag.
        val allowedActions =
            getActionButtonsForDebitCard.getAvailableActions(details.state, details.isResumable)
        mutableViewState.value = DetailState.Result(details, allowedActions)
    }

    private fun finish() {
        pendingNavigation.setValue(DetailScreen.FinishScreen)
    }

    private fun close() {
        pendingNavigation.setValue(DetailScreen.CloseScreen)
    }

    private fun openBlockDialog(event: DebitCardDetailAction.DebitCardBlockClick) {
        // All four fields come from the click event, not from the loaded details.
        pendingNavigation.setValue(
            DetailScreen.OpenDebitCardBlockDialogScreen(
                event.cardIban,
                event.cardName,
                event.cardPassNr,
                event.paymentInstrumentId
            )
        )
    }

    /**
     * Uses the id carried by the event, which can differ from the paymentInstrumentId this view
     * model loaded.
     */
    private fun openUnblockScreen(paymentInstrumentId: String) {
        pendingNavigation.setValue(DetailScreen.OpenDebitCardUnblockScreen(paymentInstrumentId))
    }
}

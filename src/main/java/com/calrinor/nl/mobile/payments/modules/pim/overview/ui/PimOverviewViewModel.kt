/*
 * Loads the card list once on creation and turns fragment events into either navigation or a
 * reload. Every load sets Loading first, then OverviewList or Error depending on the use case
 * result. refreshIfNeeded reads that same state so that loads do not overlap.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardAction
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardDetailAction
import kotlinx.coroutines.launch
import util.extensions.returnUnit
import util.livedata.SingleEvent
import util.reload.Result
import util.usecase.PaymentInstrumentsUseCase

/**
 * A view model providing business logic for the [PimOverviewFragment].
 */
class PimOverviewViewModel(private val useCase: PaymentInstrumentsUseCase) : ViewModel() {

    // region State

    fun getUseCase() = useCase

    private val _state = MutableLiveData<PimOverviewUiState>()

    /**
     * Each read of this getter wraps _state in a new distinctUntilChanged LiveData. An
     * OverviewList whose list equals the previous one is therefore not delivered again.
     */
    val state: LiveData<PimOverviewUiState>
        get() = Transformations.distinctUntilChanged(_state)

    private val _navigation = SingleEvent<CardDetailAction>()

    val navigation: LiveData<CardDetailAction>
        get() = _navigation
    // endregion

    init {
        loadDetails()
    }

    // region Public Methods

    fun onEvent(event: CardAction) {
        // Refresh leads to Back navigation, not a reload. Only Dismiss can start a new load.
        when (event) {
            is CardAction.CardClick -> navigateToDetail(event.paymentInstrumentId)
            CardAction.Refresh -> navigateBack()
            CardAction.Dismiss -> refreshIfNeeded()
        }
    }
    // endregion

    // region Private Methods

    private fun navigateToDetail(paymentInstrumentId: String) {
        _navigation.value = CardDetailAction.Detail(paymentInstrumentId)
    }

    private fun navigateBack() {
        _navigation.value = CardDetailAction.Back
    }

    private fun refreshIfNeeded() {
        // While a load is running the state stays Loading, so a Dismiss at that moment starts no
        // second request. A null state, before any value is set, does not count as Loading.
        if (_state.value != PimOverviewUiState.Loading) {
            loadDetails()
        }
    }

    /** Loads all debit cards as a list from card use case */
    private fun loadDetails() = viewModelScope.launch {
        // Set before the use case call, so observers see Loading and refreshIfNeeded sees a load
        // in progress until the result arrives.
        _state.value = PimOverviewUiState.Loading
        when (val result = useCase.execute()) {
            is Result.Success -> _state.value = PimOverviewUiState.OverviewList(result.value)
            is Result.Failure -> _state.value = PimOverviewUiState.Error(result.exception)
        }
    }.returnUnit()
    // endregion
}

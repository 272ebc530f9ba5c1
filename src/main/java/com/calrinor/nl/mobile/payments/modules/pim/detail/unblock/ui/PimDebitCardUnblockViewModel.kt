/*
 * Asks for signing items to unblock one debit card as soon as it is constructed. init sends Load,
 * which sets Loading and then runs the use case in viewModelScope. Success emits an
 * OpenSigningScreen navigation, and Failure sets an Error state carrying the exception. Close
 * events become a Close navigation straight away. Screen state and navigation live in separate
 * streams, so the fragment renders the one and acts on the other.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.unblock.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.extensions.returnUnit
import util.livedata.SingleEvent
import util.reload.Result
import util.unblock.UnblockDebitCardUseCase

class PimDebitCardUnblockViewModel(private val debitCardId: String, private val unblockUseCase: UnblockDebitCardUseCase) :
    ViewModel() {

    private val _state = MutableLiveData<ViewState>()
    /**
     * Each access returns a new distinctUntilChanged wrapper, which drops a value equal to the
     * last one. Repeated Loading objects are suppressed, and Error instances compare by their
     * exception.
     */
    val state: LiveData<ViewState>
        get() = _state.distinctUntilChanged()

    private val _navigation = SingleEvent<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = _navigation

    init {
        onEvent(ViewEvent.Load)
    }

    fun onEvent(event: ViewEvent) = when (event) {
        is ViewEvent.Load -> getSigningItems()
        is ViewEvent.Close -> emitClose()
    }

    private fun getSigningItems() = viewModelScope.launch {
        // Set before the suspending call on the main-thread scope, so observers show the loader
        // while the use case runs.
        _state.value = ViewState.Loading
        when (val result = unblockUseCase.execute(debitCardId)) {
            is Result.Success -> emitSigningItems(result.value)
            is Result.Failure -> emitError(result.exception)
        }
    }.returnUnit()

    private fun emitSigningItems(items: SigningItems) {
        _navigation.value = NavigationEvent.OpenSigningScreen(items)
    }

    private fun emitError(exception: ServerDataException) {
        _state.value = ViewState.Error(exception)
    }

    private fun emitClose() {
        _navigation.value = NavigationEvent.Close
    }
}

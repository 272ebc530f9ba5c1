/*
 * Runs the accounts screen's MVI loop: intentions become interactor streams, and each result
 * replaces the state, starting from an empty Data.
 */
package util.consentaccounts

import com.calrinor.nl.mobile.payments.shared.ui.mvi.BaseMviViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import util.extensions.exhaustive

class AccountsViewModel(private val interactor: AccountsInteractor) : BaseMviViewModel<AccountsIntention, AccountsResult, AccountsState>(AccountsState.Data()) {
    override fun createProcessor() = Function<AccountsIntention, Observable<out AccountsResult>> {
        when (it) {
            is AccountsIntention.Load -> interactor.observeState()
            is AccountsIntention.ItemClick -> interactor.selectAccount(it.item).toObservable()
        }
    }

    override fun createReducer() = BiFunction<AccountsState, AccountsResult, AccountsState> { currentState, result ->
        when (currentState) {
            is AccountsState.Data -> when (result) {
                is AccountsResult.Data -> AccountsState.Data(result.items, result.psd2Type)
            }.exhaustive
        }.exhaustive
    }
}

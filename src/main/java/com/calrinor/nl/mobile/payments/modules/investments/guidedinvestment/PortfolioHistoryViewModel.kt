/*
 * Connects the history use case to the screen. loadContract publishes Idle, subscribes this object
 * to the use case's result LiveData and starts the load. Each result that arrives later becomes
 * either a ShowGraph state wrapping a new formatter or a ShowError state carrying the error. The
 * subscription has no lifecycle owner, so onCleared removes it.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.PortfolioHistoryResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.extensions.exhaustive
import util.guidedinvestmentusecase.PortfolioHistoryUseCase
import util.reload.Result

class PortfolioHistoryViewModel(private val useCase: PortfolioHistoryUseCase) : ViewModel(), Observer<Result<PortfolioHistoryResult>> {
    internal val state = MutableLiveData<GuidedInvestmentViewState>()

    fun loadContract(contract: Contract) {
        state.setValue(GuidedInvestmentViewState.Idle)
        useCase.getHistoryLiveData().observeForever(this)
        useCase.loadHistory(contract)
    }

    override fun onChanged(result: Result<PortfolioHistoryResult>?) {
        // A null result leaves the current state unchanged.
        if (result == null) return
        when (result) {
            is Result.Success -> state.setValue(GuidedInvestmentViewState.ShowGraph(result = PortfolioHistoryFormatter(result.data)))
            is Result.Failure -> state.setValue(GuidedInvestmentViewState.ShowError(e = result.error))
        }.exhaustive
    }

    override fun onCleared() {
        useCase.getHistoryLiveData().removeObserver(this)
        super.onCleared()
    }
}

/*
 * Loads the portfolio of one contract as soon as the view model is created and publishes it as an
 * event for observers. A successful use case result is combined with the investment controller's
 * filters into a PortfolioUiModel, while a failure leaves the state untouched.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.extensions.doNothing
import util.extensions.identity
import util.investment3.InvestmentController
import util.portfolio.PortfolioUseCase
import util.reload.Result

class SelfDirectedPortfolioListViewModel(
        val contract: Contract,
        private val percentageType: PercentageType,
        private val usecase: PortfolioUseCase,
        private val investmentManager: InvestmentController
) : ViewModel() {

    /**
     * Private mutable source exposed read-only through state; it holds no value until the first
     * successful load.
     */
    private val uiState: MutableLiveData<PortfolioUiEvent>
    val state: LiveData<PortfolioUiEvent>
        get() = uiState

    fun loadData() {
        viewModelScope.launch(DispatcherProvider.main) {
            // A Failure emits nothing, so observers keep whatever event they last received.
            when (val data = usecase.execute(contract, percentageType)) {
                is Result.Success -> {
                    val exchangeNames = investmentManager.filters
                    uiState.value = PortfolioUiEvent.ShowFilteredList(
                            PortfolioUiModel(data.data, contract, exchangeNames, percentageType)
                    )
                }
                is Result.Failure -> doNothing()
            }.identity()
        }
    }

    /**
     * Assigns uiState before loadData starts the coroutine that writes to it.
     */
    init {
        uiState = MutableLiveData()
        loadData()
    }
}

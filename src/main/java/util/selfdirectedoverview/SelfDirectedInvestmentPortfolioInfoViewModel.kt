/*
 * Reads the stored filter period settings once, when the ViewModel is created, and publishes an
 * info state whose result labels are resolved from the time period and realisation types.
 */
package util.selfdirectedoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.performance.ResultLabelResolver
import util.selfdirectedinvestment.SelfDirectedInvestmentRepo

/**
 * Self-Directed Investments Portfolio Info Detail Screen ViewModel
 */
class SelfDirectedInvestmentPortfolioInfoViewModel(
    private val repo: SelfDirectedInvestmentRepo
) : ViewModel() {

    private val portfolioInfoState = MutableLiveData<InfoState>()

    init {
        loadData()
    }

    fun getPortfolioInfo(): LiveData<InfoState> = portfolioInfoState

    private fun loadData() {
        // The state stays unset until the repo call returns, so observers receive nothing before
        // then.
        viewModelScope.launch(DispatcherProvider.main) {
            val filterPeriodSettings = repo.getFilterPeriodSettings()
            portfolioInfoState.value = InfoState.ShowInfos(
                ResultLabelResolver(
                    filterPeriodSettings.timePeriodType,
                    filterPeriodSettings.realisationType
                )
            )
        }
    }
}

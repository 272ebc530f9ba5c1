/*
 * Holds the current dashboard screen state in LiveData, and each show method posts one
 * MortgageDashboardState to it.
 */
package util.mortgage3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.DashboardUiState
import util.viewmodel.StateSource

class MortgageDashboardStateHolder : StateSource<MortgageDashboardState> {

    /**
     * Updates use postValue, so they may come from any thread. If several are posted before the
     * main thread runs, observers see only the last one.
     */
    private val state = MutableLiveData<MortgageDashboardState>()

    override val states: LiveData<MortgageDashboardState>
        get() = state

    fun showLoading() {
        state.postValue(MortgageDashboardState.Loading)
    }

    fun showEmpty() {
        state.postValue(MortgageDashboardState.Empty)
    }

    fun showContent(uiModel: DashboardUiState.DashboardContent) {
        state.postValue(MortgageDashboardState.Success(uiModel))
    }

    fun showError(error: DashboardUiState.ErrorState) {
        state.postValue(MortgageDashboardState.Failure(error))
    }

    fun showIdle() {
        state.postValue(MortgageDashboardState.Idle)
    }

}

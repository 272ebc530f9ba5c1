/*
 * Holds the latest overview screen state in LiveData; each show method replaces it. Since these
 * calls set the LiveData value directly, they must run on the main thread.
 */
package util.mortgageoverview2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import util.viewmodel.StateSource

class MortgageOverviewStateHolder : StateSource<MortgageOverviewState> {

    private val state = MutableLiveData<MortgageOverviewState>()

    override val states: LiveData<MortgageOverviewState>
        get() = state

    fun showLoading() {
        state.value = MortgageOverviewState.Loading
    }

    fun showContent(uiModel: OverviewState.Content2) {
        state.value = MortgageOverviewState.Content2(uiModel)
    }

    fun showError(error: OverviewState.Error) {
        state.value = MortgageOverviewState.Error(error)
    }

}

/*
 * Exposes the latest building fund UI event as read-only LiveData. showLoaded and showError post a
 * Data or Failure wrapper.
 */
package util.buildingfund2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import util.viewmodel.StateSource

class BuildingFundUiStateHolder : StateSource<BuildingFundUiEvent> {
    private val state = MutableLiveData<BuildingFundUiEvent>()
    override val states: LiveData<BuildingFundUiEvent> = state

    /**
     * postValue works from any thread and delivers on the main thread, so of several quick posts
     * only the last may be observed.
     */
    fun showLoaded(uiModel: BuildingFundUiState.BuildingFundUiModel) {
        state.postValue(BuildingFundUiEvent.Data(uiModel))
    }

    fun showError(error: BuildingFundUiState.BuildingFundErrorUiModel) {
        state.postValue(BuildingFundUiEvent.Failure(error))
    }
}

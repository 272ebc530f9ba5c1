/*
 * Wraps load results in ContentState or ErrorState and publishes them through states, the view
 * model's state source.
 */
package util.componentdetails.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import util.viewmodel.StateSource

class ComponentDetailsStateHolder : StateSource<ComponentDetailsViewState> {

    private val liveState = MutableLiveData<ComponentDetailsViewState>()
    override val states: LiveData<ComponentDetailsViewState>
        get() = liveState

    fun showSuccess(uiModel: ComponentDetailsUiState.ComponentDetailsSuccess) {
        // postValue works from any thread; if several posts come before the main-thread dispatch,
        // only the last is delivered.
        liveState.postValue(ComponentDetailsViewState.ContentState(uiModel))
    }

    fun showError(error: ComponentDetailsUiState.ComponentDetailsError) {
        liveState.postValue(ComponentDetailsViewState.ErrorState(error))
    }
}

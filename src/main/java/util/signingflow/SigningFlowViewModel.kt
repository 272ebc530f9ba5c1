package util.signingflow

import androidx.lifecycle.LiveData

/**
 * Interface for signing flow screens' ViewModels
 */
interface SigningFlowViewModel {

    fun onEvent(event: SigningFlowEvent)
    /**
     * LiveData replays the latest toolbar event to every new observer.
     */
    val state: LiveData<SigningToolbarEvent>
}

/*
 * Holds the direct actions screen state in a MutableLiveData exposed read-only as states, set
 * either to a loaded item list or to the empty state.
 */
package util.directactions2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import util.directactions.DirectActionUiItem
import util.directactions.DirectActionsState
import util.viewmodel.StateSource

/**
 * Holds the state of the direct actions list
 */
class DirectActionItemsSource : StateSource<DirectActionsState> {
  private val items = MutableLiveData<DirectActionsState>()

  override val states: LiveData<DirectActionsState>
    get() = items

  /**
   * postValue can be called from any thread, but if several posts arrive before the main thread
   * delivers them, observers see only the last one.
   */
  fun postItems(directActionItems: List<DirectActionUiItem>) {
    items.postValue(DirectActionsState.LoadedState(directActionItems))
  }

  fun postEmpty() {
    items.postValue(DirectActionsState.EmptyState)
  }
}

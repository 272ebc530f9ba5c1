/*
 * Common base for screen view models: screens send UI events in through dispatchEvent and observe
 * state and navigation LiveData.
 */
package util.viewmodel

import androidx.lifecycle.ViewModel

abstract class BaseViewModel<E, S, N> : ViewModel() {
    abstract val stateSource: StateSource<S>
    abstract val eventSource: EventSource<N>
    abstract fun handleEvent(event: E)

    fun dispatchEvent(event: E) {
        handleEvent(event)
    }
}

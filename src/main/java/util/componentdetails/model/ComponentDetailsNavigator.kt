/*
 * Publishes URLs as OpenUrl events through events, the view model's event source.
 */
package util.componentdetails.model

import androidx.lifecycle.LiveData
import util.livedata.SingleEvent
import util.viewmodel.EventSource

class ComponentDetailsNavigator : EventSource<ComponentDetailsNavigationEvent> {

    private val _events = SingleEvent<ComponentDetailsNavigationEvent>()
    override val events: LiveData<ComponentDetailsNavigationEvent>
        get() = _events

    fun emitUrl(url: String) {
        // Setting value is synchronous, so this must be called on the main thread.
        _events.value = ComponentDetailsNavigationEvent.OpenUrl(url)
    }
}

/*
 * Backs the bus with one MutableLiveData that postAction writes and observers read through the
 * read-only view.
 */
package util.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ContentActionBusImpl : ContentActionBus {

    private val mutableActions = MutableLiveData<ContentAction>()

    override val actions: LiveData<ContentAction>
        get() = mutableActions

    override fun postAction(target: ContentAction) {
        // Assigning value must happen on the main thread and dispatches at once to active
        // observers, while inactive observers later receive only the latest action.
        mutableActions.value = target
    }
}

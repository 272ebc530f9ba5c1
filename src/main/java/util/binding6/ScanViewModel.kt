/*
 * Turns each ScreenEvent into a LiveData event: a result stream that drives the confirm dialog,
 * and an intent stream for navigation. A back press also clears the optional container and runs
 * the done callback, then navigates to the entry.
 */
package util.binding6

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import util.formdata.NameValueContainer
import util.event.Event
import util.event.toEvent
import util.extensions.exhaustive
import util.navigation14.DeviceBindingIdnVNavigator
import util.navigation6.NavigationIntent

class ScanViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val navigator: NameValueContainer? = null,
) {

    private val resultLiveData = MutableLiveData<Event<ScanResult>>()
    private val intentLiveData = MutableLiveData<Event<NavigationIntent<*>>>()

    /**
     * Replaced by each setDoneCallback call; it is invoked only from finishFlow.
     */
    private var doneCallback: (() -> Unit)? = null

    fun getResult(): LiveData<Event<ScanResult>> = resultLiveData
    fun getIntent(): LiveData<Event<NavigationIntent<*>>> = intentLiveData

    /**
     * Lets other code push navigation through the same stream the screen observes; LiveData
     * requires this value assignment on the main thread.
     */
    fun postIntent(intent: Event<NavigationIntent<*>>) {
        intentLiveData.value = intent
    }

    fun onEvent(event: ScreenEvent) {
        when (event) {
            ScreenEvent.NavigationClick -> emitDetails()
            ScreenEvent.SecondaryClick -> emitResult()
            ScreenEvent.BackPressed -> finishFlow()
        }.exhaustive
    }

    fun setDoneCallback(callback: (() -> Unit)?) {
        doneCallback = callback
    }

    private fun emitDetails() {
        intentLiveData.value = router.createNavigationHelper().toEvent()
    }

    private fun emitResult() {
        resultLiveData.value = ScanResult.Success.toEvent()
    }

    private fun finishFlow() {
        // The callback only runs when a container was supplied
        if (navigator != null) {
            navigator.clear()
            doneCallback?.invoke()
        }
        // This entry navigation is emitted whether or not a container was supplied.
        intentLiveData.value = router.openEntry().toEvent()
    }
}

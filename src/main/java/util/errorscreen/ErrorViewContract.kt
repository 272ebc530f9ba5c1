/*
 * Contract for an error screen's view model: it takes view actions and exposes events.
 */
package util.errorscreen

import androidx.lifecycle.MutableLiveData
import util.and.ScreenAction
import util.and.ScreenEvent

interface ErrorViewContract {

    val events: MutableLiveData<ScreenEvent?>

    fun handleUiEvent(uiEvent: ScreenAction)
}

/*
 * Loads the compatibility status on the main dispatcher each time it is triggered and publishes
 * Rejected or Approved. Each call launches its own coroutine.
 */
package util.appcompat2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.appcompat.state.AppCompatOutcome
import util.appcompat.state.StatusContent
import util.dialog3.ContentSource
import util.dispatchers.DispatcherProvider
import util.livedata.SingleEvent
import util.reload.Result

class SilentAppCompatViewModel(getAppCompatStateUseCase: ContentSource) : ViewModel() {

    private val appCompatStateUseCase = getAppCompatStateUseCase

    private val mutableState = SingleEvent<AppCompatOutcome>()
    val state: LiveData<AppCompatOutcome> = mutableState

    fun triggerAppCompatState() = viewModelScope.launch(DispatcherProvider.main) {
        mutableState.value = try {
            // A result that is not Success, or a Success whose value is not a Rejected status,
            // including Deprecated, yields Approved.
            val resultState = (appCompatStateUseCase.load() as? Result.Success<*>)?.value
            if (resultState is StatusContent.Rejected) {
                AppCompatOutcome.Rejected(resultState)
            } else {
                AppCompatOutcome.Approved
            }
        } catch (e: ServerDataException) {
            AppCompatOutcome.Approved
        }
    }
}

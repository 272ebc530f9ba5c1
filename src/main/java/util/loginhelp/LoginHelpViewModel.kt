/*
 * Drives a login help screen: on creation it reports the screen as opened, then loads subjects
 * through the use case and publishes the outcome as ViewState through read-only LiveData. loadData
 * moves state from Loading to ShowContent with the first two subjects, or to ShowError for a
 * failure or a short list. onScreenClosed only reports closing, and formatVersionText builds a
 * string without touching state.
 */
package util.loginhelp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.device5.DeviceInfo
import util.loginhelp.analytics.LoginHelpAnalyticsTracker
import util.loginhelpdomain.LoginHelpUseCase
import util.reload.Result

class LoginHelpViewModel(
    private val tracker: LoginHelpAnalyticsTracker,
    private val loginHelpUseCase: LoginHelpUseCase,
) : ViewModel() {

    private val _state = MutableLiveData<ViewState>()

    val state: LiveData<ViewState>
        get() = _state

    init {
        // Tracked before loading starts, so the open event is sent even if loading fails.
        tracker.trackScreenOpened()
        loadData()
    }

    // Fills the app and OS version into their format labels and joins the results.
    fun formatVersionText(labelAppVersion: String, labelOsVersion: String, appVersion: String): String {
        val versionNameString = labelAppVersion.format(appVersion)
        val osVersionString = labelOsVersion.format(DeviceInfo.getOsVersion())
        // trimMargin removes, on each line, leading whitespace up to a '|' margin character.
        return (versionNameString + "" + osVersionString).trimMargin()
    }

    /**
     * Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared; each call
     * restarts from Loading.
     */
    fun loadData(): Job = viewModelScope.launch {
        _state.value = ViewState.Loading

        val result = loginHelpUseCase.loadSubjects()

        if (result is Result.Success) {
            val subjectList = result.data

            // One subject gives the error below; three subjects keep only the first two.
            if (subjectList.isNotEmpty() && subjectList.size >= 2) {
                _state.value = ViewState.ShowContent(subjectList[0], subjectList[1])
            } else {
                _state.value = ViewState.ShowError(
                    ServerDataException(
                        IceException.IceExceptionType.GENERIC,
                        IllegalArgumentException("Unexpected format"),
                    ),
                )
            }
        }

        // A result that is neither Success nor Failure leaves state at Loading.
        if (result is Result.Failure) {
            _state.value = ViewState.ShowError(result.exception)
        }
    }

    fun onScreenClosed() {
        tracker.trackScreenClosed()
    }

    sealed class ViewState {
        object Loading : ViewState()

        data class ShowContent(val helpSubject: SubjectUi, val infoSubject: SubjectUi) : ViewState()

        data class ShowError(val cafException: ServerDataException) : ViewState()
    }

    companion object
}

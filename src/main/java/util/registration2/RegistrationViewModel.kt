/*
 * Turns UI events into registration screen state, exposed through getState. A reset sets idle, a
 * submit sends an analytics event and then requests limit info, and a shown error is sent to
 * analytics. During a submit the state stays Loading until the service callback replaces it with
 * Success or Error.
 */
package util.registration2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eldevex.framework.error.exception.ServerDataException
import util.analytics15.AnalyticsTracker
import util.handler.StandardResultHandler
import util.locale.LocaleSettings
import util.event.RegistrationEvent
import util.registration.RegistrationService
import util.state.RegistrationState

class RegistrationViewModel(
    private val registrationManager: RegistrationService,
    private val languageManager: LocaleSettings,
    private val analytics: AnalyticsTracker,
) : ViewModel() {

    /**
     * Holds no value until the first reset or submit arrives.
     */
    private val state = MutableLiveData<RegistrationState>()

    fun getState(): LiveData<RegistrationState> = state

    fun onEvent(event: RegistrationEvent) {
        when (event) {
            RegistrationEvent.ResetEvent -> resetState()
            RegistrationEvent.SubmitEvent -> {
                trackCancel()
                submit()
            }
            is RegistrationEvent.ErrorShown -> report(event.error)
        }
    }

    private fun report(error: String?) {
        // A null error is sent as an empty string.
        analytics.sendStepName(error ?: "")
    }

    private fun resetState() {
        state.value = RegistrationState.IdleState
    }

    private fun trackCancel() {
        analytics.sendPinChangeStart()
    }

    private fun submit() {
        // Assigning value directly, here and in both callbacks, requires the main thread, as
        // LiveData does.
        state.value = RegistrationState.LoadingState
        registrationManager.getLimitsInfo(languageManager.language, object : StandardResultHandler<String> {

            override fun onResult(result: String) {
                state.value = RegistrationState.Success(result)
            }

            override fun onError(error: ServerDataException?) {
                state.value = RegistrationState.Error(error)
            }
        })
    }
}

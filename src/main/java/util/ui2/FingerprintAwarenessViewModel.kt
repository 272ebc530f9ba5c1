/*
 * Drives the biometrics opt-in screen in three ways. It copies the user's choice into the
 * registration data and routes to pin entry. It sends analytics when the screen is shown and when
 * a choice is made. It loads three consent texts into a BiometricsState LiveData. Loading turns
 * the callback-based UserDataService call into a coroutine with suspendCoroutine:
 * LegalTextCallback resumes it with the text map or with a ServerDataException. A thrown exception
 * reaches LegalTextExceptionHandler, which logs a step detail and resets the state to Start.
 */
package util.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.eldevex.framework.error.exception.ServerDataException
import util.action3.ContinueAction
import util.analytics15.AnalyticsTracker
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.handler.StandardResultHandler
import util.extensions.exhaustive
import util.event.toEvent
import util.navigation14.DeviceBindingIdnVNavigator
import util.network.UserDataService
import util.result2.BiometricsState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class FingerprintAwarenessViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val analytics: AnalyticsTracker,
    private val cmsTextManager: UserDataService
) : ViewModel(), HasScanViewModel {
    private val navigator = ScanViewModel(router)
    private val legalTextState: MutableLiveData<BiometricsState> = MutableLiveData()
    override val viewModel: ScanViewModel
        get() = navigator

    fun getLegalTextState(): LiveData<BiometricsState> = legalTextState

    fun handleEvent(event: ContinueAction) {
        when (event) {
            is ContinueAction.Continue -> {
                updateFingerprintChoice(event.withBiometrics, event.data)
                // Navigation is posted before the choice is reported to analytics.
                onFingerprintChoice(event.withBiometrics)
            }
            is ContinueAction.Proceed -> trackFingerprintShown()
            is ContinueAction.Dismiss -> fetchLegalText()
        }.exhaustive
    }

    private fun fetchLegalText() {
        // Prompt covers the loading period, and each outcome later replaces it with Success or
        // Start.
        legalTextState.value = BiometricsState.Prompt
        // The launch is not awaited, so a ServerDataException resumed by the callback ends up in
        // this handler rather than at the caller.
        viewModelScope.launch(LegalTextExceptionHandler()) {
            fetchLegalTexts().let { texts ->
                val title = texts[BIOMETRICS_FINGERPRINT_TITLE]
                val body = texts[BIOMETRICS_FINGERPRINT_BODY]
                val btnText = texts[BIOMETRICS_CONSENT_BUTTON]
                // All three keys must be present. A map with only title and body counts as a
                // failure: it logs an empty step detail and returns to Start.
                if (title != null && body != null && btnText != null) {
                    legalTextState.value = BiometricsState.Success(title, body, btnText)
                } else {
                    setErrorMessage()
                    legalTextState.value = BiometricsState.Start
                }
            }
        }
    }

    /**
     * Suspends until LegalTextCallback fires. The callback must resume exactly once, since a
     * second resume of a suspendCoroutine continuation throws.
     */
    private suspend fun fetchLegalTexts(): Map<String, String> =
        suspendCoroutine { cont ->
            cmsTextManager.loadSettings(
                listOf(BIOMETRICS_FINGERPRINT_TITLE, BIOMETRICS_FINGERPRINT_BODY, BIOMETRICS_CONSENT_BUTTON),
                false,
                LegalTextCallback(cont)
            )
        }

    private fun updateFingerprintChoice(withBiometrics: Boolean, value: RegistrationValue) {
        // Only enableBiometrics changes; all other registration fields are carried over by copy.
        val registrationData = value.copy(enableBiometrics = withBiometrics)
        navigator.postIntent(router.openEnterPin(registrationData).toEvent())
    }

    private fun onFingerprintChoice(enabled: Boolean) {
        if (enabled) {
            trackFingerprintYes()
        } else {
            trackFingerprintNo()
        }
    }

    private fun trackFingerprintYes() {
        // A positive choice is reported through sendBiometricsFail with the label fingerprint.
        analytics.sendBiometricsFail("fingerprint")
    }

    private fun trackFingerprintNo() {
        // A negative choice is reported through sendBiometricsDone with the label fingerprint.
        analytics.sendBiometricsDone("fingerprint")
    }

    private fun trackFingerprintShown() {
        analytics.sendBiometricsStart("fingerprint")
    }

    /**
     * A null message is sent to analytics as an empty string.
     */
    private fun setErrorMessage(message: String? = null) {
        analytics.sendStepDetail(message ?: "")
    }

    /**
     * Adapts the result-handler interface to the continuation. A result resumes fetchLegalTexts
     * normally, and an error is rethrown at its suspension point.
     */
    internal class LegalTextCallback(
        private val continuation: Continuation<Map<String, String>>
    ) : StandardResultHandler<Map<String, String>> {
        override fun onResult(result: Map<String, String>) {
            continuation.resume(result)
        }

        override fun onError(e: ServerDataException) {
            continuation.resumeWithException(e)
        }
    }

    /**
     * Declared inner so it can reach legalTextState and setErrorMessage. For a ServerDataException
     * it prefers the server error's message and falls back to the exception's own message; any
     * other exception logs an empty detail.
     */
    inner class LegalTextExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is ServerDataException) {
                setErrorMessage(exception.serverError?.message ?: exception.message)
            } else {
                setErrorMessage(null)
            }
            legalTextState.value = BiometricsState.Start
        }
    }

    companion object {
        /**
         * Each key is both requested in fetchLegalTexts and read back from the returned map, so
         * the two uses must stay in step.
         */
        private const val BIOMETRICS_FINGERPRINT_TITLE = "biometricsFingerprintTitle"
        private const val BIOMETRICS_FINGERPRINT_BODY = "biometricsFingerprintBody"
        private const val BIOMETRICS_CONSENT_BUTTON = "biometricsConsentButton"
    }
}

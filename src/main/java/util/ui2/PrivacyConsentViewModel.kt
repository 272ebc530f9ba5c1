/*
 * Presents a privacy consent screen and turns its user actions into navigation, link opening and
 * analytics calls. handleEvent is the single entry point: it dispatches each IdentifierAction to a
 * private handler. Loading the screen texts runs as a coroutine that bridges a callback-based text
 * service through suspendCoroutine, then publishes a PrivacyConsentState through viewState.
 * Navigation intents go through the ScanViewModel exposed as viewModel, while the privacy URL goes
 * out separately as a PrivacyAction event on urlEvent.
 */
package util.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import util.network.UserDataService
import util.event.Event
import util.event.toEvent
import util.handler.StandardResultHandler
import util.text2.Translations
import util.extensions.exhaustive
import util.analytics15.AnalyticsTracker
import util.navigation14.DeviceBindingIdnVNavigator
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.navigation15.PrivacyAction
import util.navigation6.NavigationIntent
import util.action3.IdentifierAction
import util.result2.PrivacyConsentState

@Suppress("TooManyFunctions")
class PrivacyConsentViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val analytics: AnalyticsTracker,
    private val cmsTextManager: UserDataService,
    private val remoteFunctionality: Translations
) : ViewModel(), HasScanViewModel {

    /**
     * Built once from the same router, so intents posted here and intents built by the router
     * share one target.
     */
    private val navigator = ScanViewModel(router)

    companion object {
        // These four keys are both requested from the text service and read back from the returned
        // map, so a renamed key must match in both places.
        internal const val KEY_TITLE = "privacyConsentTitle"
        internal const val KEY_BODY = "privacyConsentBody"
        internal const val KEY_PRIVACY_STATEMENT = "privacyConsentPrivacyStatement"
        internal const val KEY_CONTINUE_BUTTON = "privacyConsentButton"
        internal const val PRIVACY_STATEMENT_URL_KEY = "PRIVACY_STATEMENT_URL"
    }

    /**
     * Only assigned from viewModelScope coroutines or handlers running in them, which keeps
     * LiveData's main-thread setValue requirement.
     */
    private val viewStateData = MutableLiveData<PrivacyConsentState>()
    @Suppress("UnusedProperty")
    val viewState: LiveData<PrivacyConsentState>
        get() = viewStateData

    private val urlEventData = MutableLiveData<Event<PrivacyAction>>()
    @Suppress("UnusedProperty")
    val urlEvent: LiveData<Event<PrivacyAction>>
        get() = urlEventData

    override val viewModel: ScanViewModel
        get() = navigator

    /**
     * Using the when as an expression with exhaustive means adding an IdentifierAction subtype
     * requires a branch here.
     */
    fun handleEvent(event: IdentifierAction) {
        when (event) {
            is IdentifierAction.Reset -> fetchLegalText()
            is IdentifierAction.IdentifierChoice -> navigateAfterRegistration(event.data)
            is IdentifierAction.Continue -> navigateToDocument(event.data)
            is IdentifierAction.Cancel -> openPrivacyStatement()
            is IdentifierAction.Retry -> trackPrivacyConsentViewed()
        }.exhaustive
    }

    private fun navigateAfterRegistration(registration: RegistrationValue) {
        viewModel.postIntent(router.openStartAddUser(registration).toEvent())
        analytics.sendFaceCheckCancel()
    }

    private fun fetchLegalText() {
        // Shows Prompt while texts load; it is replaced by Success or Start once loading finishes
        // or fails.
        viewStateData.value = PrivacyConsentState.Prompt
        viewModelScope.launch(ConsentExceptionHandler()) {
            val texts = loadLegalTexts()
            val title = texts[KEY_TITLE]
            val body = texts[KEY_BODY]
            val statement = texts[KEY_PRIVACY_STATEMENT]
            val continueButton = texts[KEY_CONTINUE_BUTTON]
            // All four texts must be present; if any one is missing, for example the continue
            // button, the screen falls back to Start instead of showing partial content.
            if (title != null && body != null && statement != null && continueButton != null) {
                val statementParts = parseStatementLinks(statement)
                viewStateData.value =
                    PrivacyConsentState.Success(
                        title,
                        body,
                        statementParts.first,
                        continueButton,
                        statementParts.second
                    )
            } else {
                viewStateData.value = PrivacyConsentState.Start
            }
        }
    }

    /**
     * Returns the statement with marker occurrences removed, paired with a range from the first
     * marker position to a position found in the stripped text, or null when either search gives
     * -1.
     */
    private fun parseStatementLinks(statement: String): Pair<String, IntRange?> {
        val marker = ""
        val textAfterFirstMarker = statement.indexOf(marker)
        val innerIndexLastMarker =
            statement.replace(marker, "").indexOf(marker)
        val statementTxt = statement.replace(marker, "")
            .replace(marker, "")
        return Pair(
            statementTxt,
            // the link range is only set when both markers are present
            if (textAfterFirstMarker != -1 && innerIndexLastMarker != -1) {
                IntRange(textAfterFirstMarker, innerIndexLastMarker)
            } else {
                null
            }
        )
    }

    private fun trackPrivacyConsentViewed() {
        analytics.sendVerificationEnd()
    }

    private fun openPrivacyStatement() {
        val url = remoteFunctionality.getString(PRIVACY_STATEMENT_URL_KEY)
        urlEventData.value = PrivacyAction.OpenPrivacyUrl(url).toEvent()
        analytics.sendFaceCheckStart()
    }

    /**
     * When bindingMethod is null nothing is posted, but the analytics event below is still sent.
     */
    private fun navigateToDocument(registration: RegistrationValue) {
        // navigate to the correct id bind method based on choice and track it.
        registration.bindingMethod?.let { registrationChoice ->
            // send right bindMethod to router
            val action: NavigationIntent<*> =
                when (registrationChoice) {
                    DeviceBindingIdnVIdentificationDocuments.PASSPORT -> {
                        router.openPassportMrzInstructions(registration)
                    }

                    DeviceBindingIdnVIdentificationDocuments.DRIVERS_LICENSE -> {
                        router.openDriversLicenseFrontInstructions(registration)
                    }

                    DeviceBindingIdnVIdentificationDocuments.ID -> {
                        router.openIdFrontInstructions(registration)
                    }
                }
            viewModel.postIntent(action.toEvent())
        }
        analytics.sendFaceCheckEnd()
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so an exception that escapes the
     * launched coroutine, including the one from onError, ends up here and resets the screen to
     * Start.
     */
    private inner class ConsentExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            viewStateData.value = PrivacyConsentState.Start
        }
    }

    /**
     * Suspends until the callback resumes the continuation; a second resume from the same callback
     * would throw, so the service is expected to report only once.
     */
    private suspend fun loadLegalTexts(): Map<String, String> = suspendCoroutine { cont ->
        val callback = LegalTextCallback(cont)
        cmsTextManager.loadSettings(
            listOf(KEY_TITLE, KEY_BODY, KEY_PRIVACY_STATEMENT, KEY_CONTINUE_BUTTON),
            false,
            callback
        )
    }

    private inner class LegalTextCallback(private val continuation: Continuation<Map<String, String>>) :
        StandardResultHandler<Map<String, String>> {
        override fun onResult(result: Map<String, String>) {
            onLegalTextsLoaded(result)
        }

        fun onLegalTextsLoaded(result: Map<String, String>) {
            continuation.resume(result)
        }

        override fun onError(e: ServerDataException) {
            // The coroutine is resumed with the error first, and the message reported to analytics
            // falls back to an empty string when the server error or its message is null.
            continuation.resumeWithException(e)
            analytics.sendServerError(e.serverError?.message ?: "")
        }
    }
}

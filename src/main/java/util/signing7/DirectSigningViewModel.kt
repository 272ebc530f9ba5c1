/*
 * Maps entry-activity events to UI actions emitted through a SingleEvent. A timer expiry logs the
 * device session out before emitting OnTimerExpired, and a next-intent event emits OnNextIntent,
 * which additionally carries the nested NEXT_INTENT and the original intent; Idle does nothing.
 * Both actions include the document URI and signing metadata read from the intent, and a null
 * intent gives nulls for all of them.
 */
package util.signing7

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryActivityUiModel
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.EntryEvent
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.EntryUiAction
import util.enrollment.SigningMetadata
import util.extensions.doNothing
import util.livedata.SingleEvent
import util.network.DeviceSessionService

internal class DirectSigningViewModel(private val sessionManager: DeviceSessionService) : ViewModel() {
    val events = SingleEvent<EntryUiAction>()

    fun handleUiEvent(directSigningUiEvent: EntryEvent) =
        when (directSigningUiEvent) {
            is EntryEvent.TimerExpired -> postSigningEntry(directSigningUiEvent.intent)
            is EntryEvent.NextIntent -> postLoginRequired(directSigningUiEvent.intent)
            is EntryEvent.Idle -> doNothing()
        }

    private fun postSigningEntry(intent: Intent?) {
        // Logout is requested before the event is emitted.
        sessionManager.logout()
        events.value = EntryUiAction.OnTimerExpired(
            DirectSigningEntryActivityUiModel(
                uri = intent.getDocumentUri(),
                inAppSigningData = intent.getSigningData()
            )
        )
    }

    private fun postLoginRequired(intent: Intent?) {
        events.value =
            EntryUiAction.OnNextIntent(
                DirectSigningEntryActivityUiModel(
                    uri = intent.getDocumentUri(),
                    inAppSigningData = intent.getSigningData(),
                    newIntent = intent?.getParcelableExtra<Intent>("NEXT_INTENT"),
                    previousIntent = intent
                )
            )
    }

    /**
     * The EXTRA_URI_DATA extra takes priority and the intent's data URI is the fallback, so an
     * intent with no such extra yields its data URI.
     */
    private fun Intent?.getDocumentUri(): Uri? =
        this?.getParcelableExtra<Uri>("EXTRA_URI_DATA") ?: this?.data

    private fun Intent?.getSigningData() =
        this?.getParcelableExtra<SigningMetadata>("EXTRA_DIRECT_SIGNING_DATA")

    companion object
}

/*
 * Holds the actions SelfServiceViewModel emits and SelfServiceFragment performs: start an intent,
 * show the call sheet, or open chat.
 */
package util.investment2

import android.content.Intent

sealed class SelfServiceEvent {
    data class SelfDirectedInvestmentSelfServiceIntent(val intent: Intent) : SelfServiceEvent()
    data class ShowMoccaCallPopup(val ivrId: String) : SelfServiceEvent()
    object OpenChat : SelfServiceEvent()
}

/*
 * Forwards signing analytics to two trackers. Each non-null action event goes to the Analytics
 * screen-action tracker, and each non-null state case's key goes to the StateTracker. A null list
 * or a null entry is skipped without error.
 */
package util.signinganalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class SigningAnalyticsDispatcher(private val analyticsManager: StateTracker,
                                 private val tealiumManager: Analytics) {

    fun trackEventsAndStates(actionEvents: List<AnalyticsEvent?>?
                             , stateEvents: List<AnalyticsStateCase?>?) {

        // All action events are sent before any state is tracked.
        actionEvents?.forEach {
            if (it != null) {
                tealiumManager.trackScreenAction(it)
            }
        }

        stateEvents?.forEach { s ->
            s?.let {
                val key = s.key

                analyticsManager.trackState(key)
            }
        }
    }

    companion object
}

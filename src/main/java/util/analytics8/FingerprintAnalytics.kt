/*
 * Reports each fingerprint awareness screen to two trackers at once: every method records a state
 * key on the StateTracker and a matching screen view on the Analytics instance, so both trackers
 * get the same screen from one call.
 */
package util.analytics8

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class FingerprintAnalytics(private val adobeAnalytics: StateTracker,
                           private val tealiumAnalytics: Analytics) {

    fun trackFingerprintAwareness() {
        adobeAnalytics.trackState(AnalyticsStateCase.FINGERPRINT_AWARENESS.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.TouchIdEvents.TouchIdViews.TouchIdAwarenessView())
    }

    fun trackFingerprintConfirmation() {
        adobeAnalytics.trackState(AnalyticsStateCase.FINGERPRINT_AWARENESS_CONFIRMATION.key)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.TouchIdEvents.TouchIdViews.TouchIdAwarenessConfirmationView())
    }

}

/*
 * Forwards four fixed app moments to the injected Analytics as predefined events. Startup is sent
 * as a screen view and the other three as screen actions. Each call creates a new event instance.
 */
package util.tracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class ScreenTracker(private val analytics: Analytics) {

    fun trackStartup() {
        sendScreenView(AnalyticsEvents.Comm.CommViews.WelcomeRegiLoginView())
    }

    /**
     * Settings is reported with the WelcomeRegiOpenAccount action.
     */
    fun trackSettings() {
        sendScreenAction(AnalyticsEvents.Comm.CommActions.WelcomeRegiOpenAccount())
    }

    fun trackPayments() {
        sendScreenAction(AnalyticsEvents.Comm.CommActions.WelcomeApplicationCode())
    }

    /**
     * Profile is reported with the WelcomeRegiLoginActivateApp action.
     */
    fun trackProfile() {
        sendScreenAction(AnalyticsEvents.Comm.CommActions.WelcomeRegiLoginActivateApp())
    }

    /**
     * The events are built without arguments, so the payload holds only what each event class
     * supplies.
     */
    private fun sendScreenView(event: AnalyticsEvent) {
        analytics.trackScreenView(event)
    }

    private fun sendScreenAction(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }
}

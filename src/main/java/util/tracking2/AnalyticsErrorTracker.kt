/*
 * Reports events from the appointment overview screen to analytics. Loading success and failure
 * are sent as screen views. Each of the seven user actions (create, edit, prepare, directions,
 * join call, add to calendar, retry) is sent as a screen action. No state is kept: each method
 * builds a fresh event and sends it once.
 */
package util.tracking2

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldevex.framework.error.exception.ServerDataException
import util.repository4.AppointmentOverviewAnalyticsTracker

class AnalyticsErrorTracker(
    private val analytics: Analytics,
    private val firebaseCrashlytics: FirebaseCrashlytics
) : AppointmentOverviewAnalyticsTracker {

    /**
     * The screen view for a successful load, the counterpart of trackError.
     */
    override fun trackSuccess() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamOverviewEvent())
    }

    /**
     * A load failure is reported two ways. An error screen view goes to analytics, and the
     * exception itself goes to Crashlytics as a non-fatal report so that its cause can be
     * inspected.
     */
    override fun trackError(exception: ServerDataException) {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamLoadingErrorEvent())
        firebaseCrashlytics.recordException(exception)
    }

    /**
     * Action events here carry no parameters. The event class alone identifies which button was
     * used.
     */
    override fun trackCreateAppointment() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.OamCreateAppointmentEvent())
    }

    override fun trackEditAppointment() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.OamChangeAppointmentEvent())
    }

    override fun trackGetPrepared() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.OamPrepAppointmentEvent())
    }

    override fun trackGetDirections() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.OamGetDirectionsEvent())
    }

    override fun trackJoinCall() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.OamEnterAppointmentEvent())
    }

    override fun trackAddToCalendar() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.OamAddCalendarEvent())
    }

    /**
     * Records only the retry tap, as an action. It is separate from the error screen view sent by
     * trackError.
     */
    override fun trackReload() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.OamRetryLoadingEvent())
    }
}

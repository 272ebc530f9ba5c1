/*
 * Turns user actions on an appointment overview into navigation output. Each Route given to
 * navigate goes to a handler, which passes a suspend block producing either an Intent or a
 * Resource<String> URL to one of two single-event holders. The handler then records a matching
 * analytics event, and observers read the results through intents and urls. A config check happens
 * only when creating an appointment, where a feature toggle picks between an intent and a URL.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview

import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.BranchAppointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment
import util.calendar.GetAddToCalendarIntent
import util.calendar.GetAppointmentNotes
import util.calendar.GetAppointmentTitle
import util.calendar.GetAppointments
import util.calendar.GetDirectionsIntent
import util.calendar.PathfinderIntentFactory
import util.extensions.fetchValueOnce
import util.livedata.SingleEvent
import util.reload.Resource
import util.repository4.AppointmentOverviewAnalyticsTracker

class AppointmentOverviewNavigator(
    private val toggleConfig: FeatureToggleChecker,
    private val getCreateAppointmentUrl: GetAppointments,
    private val getCreateAppointmentIntent: PathfinderIntentFactory,
    private val getAppointmentOverviewUrl: GetAppointmentNotes,
    private val getGetPreparedUrl: GetAppointmentTitle,
    private val getAddToCalendarIntent: GetAddToCalendarIntent,
    private val getDirectionsIntent: GetDirectionsIntent,
    private val analyticsTracker: AppointmentOverviewAnalyticsTracker
) {
    /**
     * Private event holders, exposed below only as LiveData, so callers can observe them but not
     * post to them.
     */
    private val intentEvent = SingleEvent<Intent>()
    private val urlEvent = SingleEvent<Resource<String>>()

    /**
     * Closed set of actions. The payload type limits which appointment kind each action accepts;
     * for example, directions need an ExtendedAppointment and joining a call needs a
     * BranchAppointment.
     */
    sealed class Route {
        object CreateAppointment : Route()
        data class Edit(val appointment: Appointment) : Route()
        data class AddToCalendar(val appointment: Appointment) : Route()
        data class GetPrepared(val appointment: Appointment) : Route()
        data class JoinCall(val appointment: BranchAppointment) : Route()
        data class GetDirections(val appointment: ExtendedAppointment) : Route()
    }

    /**
     * Written as a when expression that must be exhaustive, so adding a Route subtype fails to
     * compile until it gets a branch here.
     */
    fun navigate(route: Route) = when (route) {
        Route.CreateAppointment -> onCreateAppointment()
        is Route.Edit -> onEditAppointment(route.appointment)
        is Route.AddToCalendar -> onAddToCalendar(route.appointment)
        is Route.GetDirections -> onGetDirections(route.appointment)
        is Route.GetPrepared -> onGetPrepared(route.appointment)
        is Route.JoinCall -> onJoinCall(route.appointment)
    }

    val intents: LiveData<Intent> = intentEvent
    val urls: LiveData<Resource<String>> = urlEvent

    private fun onCreateAppointment() {
        // The toggle is read once, so both branches see the same value. True yields an intent from
        // the factory, and false yields a URL from fetchAppointments. Tracking runs in either
        // case.
        val usePathfinder = toggleConfig.isOamPathfinder()
        if (usePathfinder) directToIntent { getCreateAppointmentIntent.createIntent() } else if (!usePathfinder)
            directToUrl { getCreateAppointmentUrl.fetchAppointments() }
        analyticsTracker.trackCreateAppointment()
    }

    private fun onEditAppointment(appointment: Appointment) {
        directToUrl { getAppointmentOverviewUrl.fetchNotes(appointment) }
        analyticsTracker.trackEditAppointment()
    }

    private fun onGetPrepared(appointment: Appointment) {
        directToUrl { getGetPreparedUrl.fetchTitle(appointment) }
        analyticsTracker.trackGetPrepared()
    }

    private fun onJoinCall(appointment: BranchAppointment) {
        // Uses the same fetchNotes source as editing; only the analytics event differs.
        directToUrl { getAppointmentOverviewUrl.fetchNotes(appointment) }
        analyticsTracker.trackJoinCall()
    }

    private fun onAddToCalendar(appointment: Appointment) {
        directToIntent { getAddToCalendarIntent.createIntent(appointment) }
        analyticsTracker.trackAddToCalendar()
    }

    private fun onGetDirections(appointment: ExtendedAppointment) {
        directToIntent { getDirectionsIntent.createDirectionsIntent(appointment) }
        analyticsTracker.trackGetDirections()
    }

    /**
     * Both helpers only pass the block to fetchValueOnce on the matching holder. The block is
     * suspend, so it can suspend before it produces its value.
     */
    private fun directToIntent(block: suspend () -> Intent) = intentEvent.fetchValueOnce(block)

    private fun directToUrl(block: suspend () -> Resource<String>) = urlEvent.fetchValueOnce(block)
}

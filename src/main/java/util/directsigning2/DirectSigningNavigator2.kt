/*
 * Turns direct-signing routes into navigation events that observers read through LiveData. A
 * caller hands a Route to navigate, which maps it to an Event holding an Intent built with the
 * stored Context and writes it to the shared events holder. getRoutes returns that same holder.
 * NextScreen leads to the signing basket flow, while Quit carries a finish intent only when
 * signing metadata is present.
 */
package util.directsigning2

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import util.device6.DeviceRegistration
import util.enrollment.SigningMetadata
import util.livedata.SingleEvent
import util.routing2.EntryNavigation
import util.signing2.SigningFlowHeader

class DirectSigningNavigator2(private val context: Context) : EntryNavigation {
    /**
     * The single stream in this class: navigate writes to it and getRoutes exposes it.
     */
    private val events = SingleEvent<Event>()

    override fun getRoutes(): LiveData<Event> = events

    override fun navigate(route: Route) {
        val event = when (route) {
            is Route.NextScreen -> buildNextScreenEvent(route)
            is Route.Quit -> buildQuitEvent(route)
        }
        // Each call replaces the held value with the newest event.
        events.value = event
    }

    /**
     * Builds the basket-flow start intent from the route's signing method and flow header, passing
     * null as the last argument.
     */
    private fun buildNextScreenEvent(route: Route.NextScreen): Event =
        SigningBasketFlowActivity.getStartIntent(
            context,
            route.signingMethod,
            route.basketFlowData,
            null
        ).let { intent -> Event.OnNavigateToNextScreen(intent) }

    /**
     * The safe call yields null when route.data is null, and the second let is a plain let, so
     * OnQuit is still created but with a null intent; otherwise the intent uses the metadata's
     * url.
     */
    private fun buildQuitEvent(route: Route.Quit): Event =
        route.data?.let { DirectSigningEntryActivity.getFinishIntent(context, it.url) }
            .let { intent -> Event.OnQuit(intent) }

    /**
     * Inputs accepted by navigate; each carries an analytics map next to its navigation data.
     */
    sealed class Route {
        data class NextScreen(
            val signingMethod: DeviceRegistration?,
            val basketFlowData: SigningFlowHeader,
            val analyticsData: Map<String, String>
        ) : Route()

        data class Quit(val data: SigningMetadata?, val analyticsData: Map<String, String>) :
            Route()
    }

    sealed class Event {
        data class OnNavigateToNextScreen(val intent: Intent) : Event()

        /**
         * A null intent means there was no signing metadata to build a finish intent from.
         */
        data class OnQuit(val intent: Intent? = null) : Event()
    }
}

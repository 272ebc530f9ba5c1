/*
 * Implements Analytics on top of TealiumWrapper. Screen views are sent as TealiumView and screen
 * actions as TealiumEvent, each under a fixed name. Both build their payload the same way: they
 * start from the shared fields of AdditionalDataProvider and then lay the event's own fields over
 * them.
 */
package util.tealium

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.tealium.dispatcher.TealiumEvent
import com.tealium.dispatcher.TealiumView

class TealiumAnalytics(
    private val tealium: TealiumWrapper,
    private val defaultAdditionalData: AdditionalDataProvider
) : Analytics {

    /**
     * Read once at construction from the wrapper, which itself stores the visitor id once.
     */
    override val instanceId = tealium.instanceId

    override fun trackScreenView(event: AnalyticsEvent) {
        tealium.dispatch(
            TealiumView(
                viewName = EMERALD_TEALIUM_SCREENVIEW_KEY,
                data = buildPayload(event)
            )
        )
    }

    override fun trackScreenAction(event: AnalyticsEvent) {
        tealium.dispatch(
            TealiumEvent(
                eventName = EMERALD_TEALIUM_SCREENACTION_KEY,
                data = buildPayload(event)
            )
        )
    }

    /**
     * The shared fields are rebuilt on every dispatch, not cached.
     */
    private fun buildPayload(event: AnalyticsEvent): Map<String, Any?> {
        val defaultParams = defaultAdditionalData.buildAdditionalData()
        val eventParams = buildEventData(event)

        val eventData = mutableMapOf<String, Any?>()
        eventData.putAll(defaultParams)
        // Putting the event fields last lets them win on a key clash. For example, an extra named
        // app_language replaces the shared language value.
        eventData.putAll(eventParams)
        return eventData
    }

    private fun buildEventData(event: AnalyticsEvent): Map<String, Any?> {
        // Extras are added after the five standard keys, so an extra named "page" overrides
        // event.page().
        val eventData = mutableMapOf<String, Any?>(
            "event_name" to event.eventName(),
            "event_category" to event.category(),
            "event_action" to event.action(),
            "page" to event.page(),
            "event_label" to event.label()
        ).apply { putAll(event.extras()) }

        // event_custom is added only when custom() is non-null, so a null leaves the key out
        // rather than storing null.
        event.custom()?.let { eventData += "event_custom" to it }
        return eventData
    }

    /**
     * One fixed name for all views and one for all actions, so individual events differ only by
     * payload.
     */
    companion object {
        private const val EMERALD_TEALIUM_SCREENVIEW_KEY = "mba:screenview"
        private const val EMERALD_TEALIUM_SCREENACTION_KEY = "mba:screenaction"
    }
}

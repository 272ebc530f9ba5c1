// Stands in for the Tealium Kotlin SDK's events (com.tealium:kotlin-core, not served):
// a Dispatch is a tracked event, a TealiumView a screen view, a TealiumEvent an action.
package com.tealium.dispatcher

interface Dispatch {
    fun payload(): Map<String, Any?>
}

class TealiumView(val viewName: String, val data: Map<String, Any?>? = null) : Dispatch {
    override fun payload(): Map<String, Any?> =
        (data ?: emptyMap()) + mapOf("tealium_event_type" to "view", "tealium_event" to viewName)
}

class TealiumEvent(val eventName: String, val data: Map<String, Any?>? = null) : Dispatch {
    override fun payload(): Map<String, Any?> =
        (data ?: emptyMap()) + mapOf("tealium_event_type" to "event", "tealium_event" to eventName)
}

// Stands in for the Tealium Kotlin SDK's Tealium instance (com.tealium:kotlin-core, not served):
// tracked events are queued and "sent" in memory only; nothing leaves the app.
package com.tealium.core

import com.tealium.dispatcher.Dispatch
import java.util.UUID

class Tealium private constructor(val key: String, val config: TealiumConfig) {

    val visitorId: String = UUID.randomUUID().toString().replace("-", "")

    private val queued = mutableListOf<Dispatch>()
    private val sent = mutableListOf<Dispatch>()

    fun track(dispatch: Dispatch) {
        synchronized(queued) { queued.add(dispatch) }
    }

    fun sendQueuedDispatches() {
        synchronized(queued) {
            sent.addAll(queued)
            queued.clear()
        }
    }

    companion object {
        @JvmStatic
        fun create(name: String, config: TealiumConfig): Tealium = Tealium(name, config)
    }
}

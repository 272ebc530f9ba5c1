/*
 * Wraps a Tealium SDK instance so callers track dispatches and flush queued ones through two
 * methods.
 */
package util.tealium

import com.tealium.core.Tealium
import com.tealium.dispatcher.Dispatch

class TealiumWrapper(tealiumSdkInstance: Tealium) {

    private val tealium: Tealium = tealiumSdkInstance
    /**
     * Captured once, so later visitorId changes in the SDK are not seen here.
     */
    val instanceId: String = tealiumSdkInstance.visitorId

    fun dispatch(dispatch: Dispatch) {
        tealium.track(dispatch)
    }

    fun flush() {
        tealium.sendQueuedDispatches()
    }
}

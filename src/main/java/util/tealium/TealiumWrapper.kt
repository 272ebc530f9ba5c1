package util.tealium

import com.tealium.core.o
import util.dispatch.Dispatchable

/**
 * The instance id is read once, when the wrapper is built.
 */
class TealiumWrapper(tealiumSdkInstance: o) {

    private val tealium: o = tealiumSdkInstance
    val instanceId: String = tealiumSdkInstance.c()

    fun dispatch(dispatch: Dispatchable) {
        tealium.a(dispatch)
    }

    fun flush() {
        tealium.e()
    }
}

/*
 * Flushes the wrapped Tealium instance each time trackScreen is called.
 */
package util.devicebinding

import util.tealium.TealiumWrapper

class TealiumTracker(private val tealium: TealiumWrapper) {
    fun trackScreen() {
        tealium.flush()
    }
}

/*
 * Lists the read states. Stepping and Reading each carry the DataReadStep in progress, and the
 * other three states are singletons.
 */
package util.bas

import com.lanlazo.nfc.science.api.models.DataReadStep

sealed class ReadState {
    object Initial : ReadState()
    object Ready : ReadState()
    class Stepping(val dataReadStep: DataReadStep) : ReadState()
    class Reading(val dataReadStep: DataReadStep) : ReadState()
    object Done : ReadState()
}

/*
 * Groups read outcomes by name under Active and Terminal. ReadFailed keeps its DataReadStep in a
 * private field, so callers cannot read it back.
 */
package util.bas

import com.lanlazo.nfc.science.api.models.DataReadStep

sealed class ReadStep{
    sealed class Active : ReadStep() {
        class ReadFailed(private val dataReadStep: DataReadStep) : ReadStep()
        object Idle : ReadStep()
        object Paused : ReadStep()
        object Cancelled : ReadStep()
    }

    sealed class Terminal : ReadStep() {
        object Finished : ReadStep()
        object Failed : ReadStep()
    }
}

package util.bas

import com.lanlazo.nfc.science.api.models.DataReadStep

sealed class ReadStep{
    sealed class Active : ReadStep() {
        class Reading(private val dataReadStep: DataReadStep) : ReadStep()
        object Idle : ReadStep()
        object Paused : ReadStep()
        object Cancelled : ReadStep()
    }

    sealed class Ended : ReadStep() {
        object Finished : ReadStep()
        object Failed : ReadStep()
    }
}

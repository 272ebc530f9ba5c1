package util.oobstate

import android.os.Bundle

/**
 * Events accepted by the OOB confirmation view model
 */
sealed class OobUiEvent {
    object Resume : OobUiEvent()

    /**
     * Args may be null; the signing QR flag then keeps its current value.
     */
    data class Init(val args: Bundle?) : OobUiEvent()
}

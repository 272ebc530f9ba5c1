package util.readiness

import util.nfc.NfcState

/**
 * Google Pay is offered on devices that have NFC.
 */
class GetGooglePayEnabled(private val nfcState: NfcState) {

    fun isEnabled(): Boolean = nfcState.isAvailable()
}

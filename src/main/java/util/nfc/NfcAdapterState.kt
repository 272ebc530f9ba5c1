/*
 * Derives NFC state from a nullable adapter: null means unavailable and disabled.
 */
package util.nfc

import android.nfc.NfcAdapter

internal class NfcAdapterState(private val nfcAdapter: NfcAdapter?) : NfcState {
    override fun isAvailable() = nfcAdapter != null
    override fun isEnabled() = nfcAdapter?.isEnabled ?: false
}

/*
 * Abstracts the NFC availability and enablement checks so callers need no adapter.
 */
package util.nfc

interface NfcState {
    fun isAvailable(): Boolean
    fun isEnabled(): Boolean
}

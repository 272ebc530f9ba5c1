/*
 * Reports on the device's default NFC adapter. A null adapter means no NFC support, and
 * isNfcEnabled also requires the adapter to be switched on.
 */
package util.passport

import android.content.Context
import android.nfc.NfcAdapter

class NfcUtils {
    companion object {

        fun getNfcAdapter(context: Context): NfcAdapter? {
            return NfcAdapter.getDefaultAdapter(context)
        }

        fun hasNfcAdapter(context: Context): Boolean {
            return getNfcAdapter(context) != null
        }

        fun isNfcEnabled(context: Context): Boolean {
            return hasNfcAdapter(context) && getNfcAdapter(context)?.isEnabled == true
        }
    }
}

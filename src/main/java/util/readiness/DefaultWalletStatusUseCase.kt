package util.readiness

import android.content.ComponentName
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation

/**
 * Whether Google Pay is the default NFC payment service on this device; false without NFC.
 */
class DefaultWalletStatusUseCase(private val context: Context) {

    fun getStatus(): Boolean {
        val adapter = NfcAdapter.getDefaultAdapter(context) ?: return false
        return CardEmulation.getInstance(adapter).isDefaultServiceForCategory(
            ComponentName("com.google.android.gms", "com.google.android.gms.tapandpay.hce.service.TpHceService"),
            CardEmulation.CATEGORY_PAYMENT,
        )
    }
}

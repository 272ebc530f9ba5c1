/*
 * Registers Koin factories inside the NFC scan scope, each building a new instance per request
 * from positional parameters the caller supplies.
 */
package util.nfcscan

import android.content.Context
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.scannfc.NfcFragmentArgs
import com.calrinor.nl.mobile.payments.modules.scannfc.NfcScanController
import org.json.JSONObject
import org.koin.core.qualifier.named
import org.koin.dsl.module

object NfcScanModule {
    val definitions = listOf(module {
        scope(named("NFC_SCAN_SCOPE")) {
            factory { (context: Context, docVerifReqModelJson: JSONObject) -> NfcScanController(context, docVerifReqModelJson) }
            factory { (navArgs: Bundle) -> NfcFragmentArgs(navArgs) }
        }
    })
}

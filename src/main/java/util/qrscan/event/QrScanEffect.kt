/*
 * Describes two effects: a bottom sheet, which requires a non-null QR string and process, or an
 * Event-wrapped error-screen navigation.
 */
package util.qrscan.event

import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import util.event.Event
import util.navigation6.NavigationIntent

sealed class QrScanEffect {
    data class OpenBottomSheetEffect(val qrInfo: String, val process: QrScanProcess) : QrScanEffect()
    data class OpenErrorScreenEffect(val navigationIntent: Event<NavigationIntent<*>>) : QrScanEffect()
}

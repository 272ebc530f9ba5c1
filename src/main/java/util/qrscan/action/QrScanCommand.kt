package util.qrscan.action

import android.os.Bundle

/**
 * Init passes the Bundle through unchanged, and OpenBottomSheet allows a null QR string.
 */
sealed class QrScanCommand {
    data class Init(val args: Bundle?) : QrScanCommand()

    data class OpenBottomSheet(val qrCodeInfo: String?) : QrScanCommand()

}

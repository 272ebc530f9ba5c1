package util.qrscan.action

import android.os.Bundle

/**
 * InitCommand passes the Bundle through unchanged, and OpenBottomSheetCommand allows a null QR string.
 */
sealed class QrScanCommand {
    data class InitCommand(val args: Bundle?) : QrScanCommand()

    data class OpenBottomSheetCommand(val qrCodeInfo: String?) : QrScanCommand()

}

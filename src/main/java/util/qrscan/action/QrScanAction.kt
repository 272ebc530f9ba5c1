package util.qrscan.action

import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel

/**
 * StartScreen and PopulateUI both accept null, so receivers must handle a missing QR string or
 * model.
 */
sealed class QrScanAction {
    object EmptyAction : QrScanAction()
    data class Init(val args: Bundle?) : QrScanAction()
    data class StartScreen(val qrInfo: String?) : QrScanAction()
    data class PopulateUI(val uiModel: QrCodeScannedModel?) : QrScanAction()
}

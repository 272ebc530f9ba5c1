package util.qrscan.action

import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel

/**
 * StartScreenAction and PopulateUiAction both accept null, so receivers must handle a missing QR string or
 * model.
 */
sealed class QrScanAction {
    object EmptyAction : QrScanAction()
    data class InitAction(val args: Bundle?) : QrScanAction()
    data class StartScreenAction(val qrInfo: String?) : QrScanAction()
    data class PopulateUiAction(val uiModel: QrCodeScannedModel?) : QrScanAction()
}

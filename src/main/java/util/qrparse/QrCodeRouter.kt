/*
 * Picks a SessionState from a scanned QR model's type. OOB_LOGIN goes to the login handler and
 * OOB_SIGNING to the signing handler. Every other listed type gives LoggedOut. A null model, or a
 * model whose type is null, gives LoggedIn.Verified without calling either handler.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionState

public class QrCodeRouter(
    private val oobLoginHandlerUseCase: OobLoginHandler,
    private val signingQrHandlerUseCase: SigningQrHandler
) : QrRouter {
    override fun route(qrScannedModel: QrCodeScannedModel?): SessionState {
        if (qrScannedModel == null) {
            return SessionState.LoggedIn.Verified
        }
        // This when is an expression, so it must cover every type value plus null; a new type
        // value needs a branch here before the code compiles.
        return when (qrScannedModel.qrCodeType) {
            QrCodeScannedModel.QrCodeType.OOB_LOGIN -> oobLoginHandlerUseCase.resolve(qrScannedModel)
            QrCodeScannedModel.QrCodeType.OOB_SIGNING -> signingQrHandlerUseCase.handle(qrScannedModel)
            QrCodeScannedModel.QrCodeType.IDEAL_SIGNING,
            QrCodeScannedModel.QrCodeType.IDEAL_SIGNING_CLOUD,
            QrCodeScannedModel.QrCodeType.CURRENCE_QR,
            QrCodeScannedModel.QrCodeType.TIKKIE_QR,
            QrCodeScannedModel.QrCodeType.IDV_HERCULES_QR,
            QrCodeScannedModel.QrCodeType.GELDMAAT,
            QrCodeScannedModel.QrCodeType.DEEPLINK_MOCCA,
            QrCodeScannedModel.QrCodeType.DEEPLINK,
            QrCodeScannedModel.QrCodeType.OTHER -> SessionState.LoggedOut
            null -> SessionState.LoggedIn.Verified
        }
    }
}

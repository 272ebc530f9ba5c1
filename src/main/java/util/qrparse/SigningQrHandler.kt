/*
 * Contract for resolving an OOB_SIGNING QR model into a SessionState; QrCodeRouter delegates those
 * codes here.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionState

public interface SigningQrHandler {
    public fun handle(qrScannedModel: QrCodeScannedModel): SessionState
}

/*
 * Contract for resolving a scanned QR model into a SessionState; QrCodeRouter calls it for
 * OOB_LOGIN codes.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionState

public interface OobLoginHandler {
    public fun resolve(qrScannedModel: QrCodeScannedModel): SessionState
}

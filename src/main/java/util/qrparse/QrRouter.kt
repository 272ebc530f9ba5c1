/*
 * Contract that picks a SessionState for a scanned QR model, which may be null.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionState

public interface QrRouter {
    public fun route(qrScannedModel: QrCodeScannedModel?): SessionState
}

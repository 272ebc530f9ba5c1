/*
 * Carries the server reply to a Google Pay activation, which pairs a pre-digitization token with a
 * sign item result.
 */
package util.availablepans

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SignItemResult

data class ActivateGooglePayResult(val predigitizationToken: PreDigitizationToken, val signItem: SignItemResult) : BaseAbnServerResult() {
    /**
     * Nested, so outside code names this type as ActivateGooglePayResult.PreDigitizationToken.
     */
    data class PreDigitizationToken(val digitizationRequestId: String)
}

/*
 * Holds what a signing step needs: the device registration, the signing key value and the payment
 * draft.
 */
package util.payments

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import util.device6.DeviceRegistration

data class SigningData(
    val signingMethod: DeviceRegistration,
    val id: SigningKeyValue,
    val paymentData: PaymentDraft
)

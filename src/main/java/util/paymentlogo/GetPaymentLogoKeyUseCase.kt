/*
 * Yields an ACCOUNTS logo key for the payment's contract id, or null when the payment has none.
 */
package util.paymentlogo

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment

class GetPaymentLogoKeyUseCase(private val payment: Payment) {
    fun getLogoKey(): LogoKey? =
        payment.contractId?.let { LogoKey("ACCOUNTS", it) }
}

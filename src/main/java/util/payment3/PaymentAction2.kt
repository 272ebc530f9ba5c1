/*
 * Payment screen actions: three commands with no data, plus a save action that carries a nullable
 * payment summary.
 */
package util.payment3

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary

sealed class PaymentAction2 {
    object CloseScreen : PaymentAction2()
    object BackPressed : PaymentAction2()
    object ReloadPayment : PaymentAction2()

    data class SavePaymentDetails(val paymentDetails: PaymentSummary?) : PaymentAction2()
}

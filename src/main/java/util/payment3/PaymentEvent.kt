/*
 * Payment events; every case except RetryEvent has a case of the same shape in PaymentAction2.
 */
package util.payment3

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary

sealed class PaymentEvent {
    object BackEvent : PaymentEvent()
    object RetryEvent : PaymentEvent()
    object CloseEvent : PaymentEvent()
    object ReloadEvent : PaymentEvent()

    data class SavePaymentDetailsEvent(val paymentDetails: PaymentSummary?) : PaymentEvent()
}

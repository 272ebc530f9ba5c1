package util.event2

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.event.Event
sealed class PaymentsListEvent {

    /**
     * The payment type may be null.
     */
    data class OnScreenStart(val paymentType: String?) : PaymentsListEvent()
    object OnBackClicked : PaymentsListEvent()
    object OnAddPaymentClicked : PaymentsListEvent()
    data class OnPaymentClicked(val payment: Payment) : PaymentsListEvent()
    /**
     * Each tab flag is wrapped in Event rather than being a plain Boolean.
     */
    data class OnRefreshListRequest(
        val pendingTab: Event<Boolean>,
        val scheduledTab: Event<Boolean>,
    ) : PaymentsListEvent()

    data class OnContractUpdate(val contract: Contract) : PaymentsListEvent()
}

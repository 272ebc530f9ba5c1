/*
 * Builds the navigation intent for opening an issued payment, choosing between an edit screen and
 * a disabled screen based on whether the payment service currently reports itself available. The
 * contract passed at construction is bundled, together with the payment and its optional
 * standing-order data, into the edit fragment's arguments.
 */
package util.navigation7

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.EditIssuedPaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentDisabledActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EditPaymentFragment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.extensions.identity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.paymentservice2.PaymentServiceApi

class PaymentRouter(
    private val contract: Contract,
    private val paymentManager: PaymentServiceApi
) {

    /**
     * Availability is read on every call rather than cached, so the same router switches targets
     * if the service state changes. A null standingOrderData is passed through unchanged to the
     * fragment arguments.
     */
    fun openPaymentDetails(payment: Payment, standingOrderData: StandingOrderData?): NavigationIntent<out SimpleSupportFragmentSaldoActivity> {
        return when (paymentManager.isAvailable) {
            true -> ActivityNavigationIntent(
                EditIssuedPaymentInputActivity::class,
                null,
                EditPaymentFragment.buildArguments(null, contract, payment, standingOrderData),
                0,
                false
            )
            // The disabled screen is opened without any arguments, so neither the payment nor the
            // contract reaches it.
            false -> ActivityNavigationIntent(PaymentDisabledActivity::class, null, null, 0, false)
        }.identity()
    }

    companion object
}

/*
 * Adapts the payment service to the payment instruction presenter by passing each call straight
 * through: validatePayment goes to validatePaymentAsync, and executeInstruction goes to
 * executeActionWithResult with the same draft, sequence, action and handler. It keeps no state of
 * its own, so results, errors and threading all come from the service and reach the caller only
 * through the handler.
 */
package util.paymentdetails

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment.PaymentSequence
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentInstructionPresenter
import util.handler.StandardResultHandler
import util.paymentservice2.PaymentServiceApi

internal class PaymentActionDelegate(private val paymentManager: PaymentServiceApi) : PaymentInstructionPresenter {

    override fun validatePayment(paymentData: PaymentDraft, handler: StandardResultHandler<PaymentValidationResult?>?) {
        paymentManager.validatePaymentAsync(paymentData, handler)
    }

    override fun executeInstruction(paymentData: PaymentDraft, existingIssuedPaymentId: PaymentSequence,
                                    paymentInstructionAction: PaymentInstructionAction, handler: StandardResultHandler<ContractSelection?>?) {
        paymentManager.executeActionWithResult(paymentData, existingIssuedPaymentId, paymentInstructionAction, handler)
    }
}

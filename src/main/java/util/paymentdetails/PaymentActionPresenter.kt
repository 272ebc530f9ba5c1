/*
 * Implements the payment instruction controller by handing each call to one collaborator:
 * validation and execution of a payment draft go to the payment service, and the refresh-pending
 * flag goes to the task list view. The two extra-verification methods answer locally with Android
 * resource ids. The class keeps no state of its own. Async results reach callers only through the
 * handlers they pass in, unchanged.
 */
package util.paymentdetails

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentInstructionController
import util.tasklistview.TaskListView
import util.handler.StandardResultHandler
import util.paymentservice2.PaymentServiceApi

/** Forwarder that passes payment actions to the payment manager
 * and the loading state to the task list manager
 */
class PaymentActionPresenter(
    private val paymentManager: PaymentServiceApi,
    private val taskListManager: TaskListView
) : PaymentInstructionController {

    override fun validatePayment(paymentData: PaymentDraft, handler: StandardResultHandler<PaymentValidationResult?>?) {
        // The handler may be null and is forwarded as is, so any null handling is left to the
        // payment service.
        paymentManager.validatePaymentAsync(paymentData, handler)
    }

    override fun executeInstruction(paymentData: PaymentDraft,
                                    paymentSequence: Payment.PaymentSequence?,
                                    paymentInstructionAction: PaymentInstructionAction,
                                    handler: StandardResultHandler<ContractSelection?>?
    ) {
        // All four arguments are forwarded unchanged, including a null sequence or handler. The
        // chosen contract comes back through the handler.
        paymentManager.executeActionWithResult(paymentData, paymentSequence, paymentInstructionAction, handler)
    }

    override fun setTaskListRefreshPending(refreshPending: Boolean) {
        taskListManager.setRefreshPending(refreshPending)
    }

    override fun getExtraVerificationMessage(paymentData: PaymentDraft?): Int {
        // Any non-null draft gets the completed message, whatever it contains. A null draft yields
        // -1, so callers must check for -1 before resolving the string.
        return if (paymentData != null) R.string.payment_dialog_extraVerificationCompleted else -1
    }

    override fun getExtraVerificationIcon(paymentData: PaymentDraft?): Int {
        // Follows the same null rule as the message: a non-null draft gives the checkmark drawable
        // and a null draft gives -1.
        return if (paymentData != null) com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark else -1
    }
}

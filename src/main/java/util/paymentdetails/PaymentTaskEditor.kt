/*
 * Implements the submit presenter by passing the draft, the chosen signing item and the result
 * handler straight to the task list view's signPayment. The signed result reaches the caller only
 * through that handler.
 */
package util.paymentdetails

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentSubmitPresenter
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import util.tasklistview.TaskListView
import util.handler.StandardResultHandler

class PaymentTaskEditor(
    private val taskListManager: TaskListView,
) : PaymentSubmitPresenter {

    override fun processInstruction(
        paymentData: PaymentDraft,
        signingItem: SigningKeyValue,
        editTaskHandler: StandardResultHandler<ContractSelection?>?
    ) {
        // The handler is cast from the nullable contract type to the non-null result type that
        // signPayment accepts. The generic argument is not checked at runtime.
        taskListManager.signPayment(paymentData, signingItem, editTaskHandler as StandardResultHandler<ContractSelection>)
    }
}

/*
 * Implements the delegate with fixed mappings and no state beyond the aggregator. A fetched
 * payment becomes an EditItem state, a task to send is merged into a fresh TaskList and wrapped in
 * SendDataReceived, and one dialog and button pair maps to Idle.
 */
package util.tasklist.delegateimpl

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton

import util.tasklist.builder.TaskListSummaryAggregator
import util.tasklist.delegate.TaskListDetailsActionDelegate

class TaskListDetailsDelegateImpl(
    private val addToSummaryUseCase: TaskListSummaryAggregator,
) : TaskListDetailsActionDelegate {
    override fun onIssuedPayment(contract: Contract, issuedPayment: PaymentSummary, item: TaskListObject?): DetailsState = buildDetail(contract, issuedPayment, item)

    /**
     * A null item returns null without calling the aggregator.
     */
    override fun onSignItem(item: TaskListObject?): DetailsState? = item?.let {
        // Each call starts from a new TaskList with an empty item list, so nothing carries over
        // between calls.
        val data = addToSummaryUseCase.updateTaskList(TaskList().apply { taskListItems = ArrayList() }, it)
        DetailsState.SendDataReceived(data)
    }

    override fun onDialogButton(dialogId: Int, button: DialogButton?): DetailsState? {
        // YES on dialog 104 leads back to the idle state
        return when {
            // Any other dialog id, a null button or another button on this dialog returns null.
            dialogId == 104 && button == DialogButton.YES -> DetailsState.Idle
            else -> null
        }
    }

    /**
     * Public and shared with onIssuedPayment; the task may be null and is stored as given.
     */
    fun buildDetail(contract: Contract, issuedPayment: PaymentSummary, task: TaskListObject?) = DetailsState.EditItem(contract, issuedPayment, task)
}

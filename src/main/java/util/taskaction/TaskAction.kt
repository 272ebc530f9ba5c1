/*
 * Closed set of task actions: an idle singleton, an edit action holding a contract, an issued
 * payment and an optional task, and a send action holding a whole task list.
 */
package util.taskaction

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

sealed class TaskAction {
    object IdleTaskAction: TaskAction()
    data class EditTaskAction(val contract: Contract,val issuedPayment: PaymentSummary, val task: TaskListObject?): TaskAction()
    data class SendTaskAction(val taskList:TaskList):TaskAction()
}

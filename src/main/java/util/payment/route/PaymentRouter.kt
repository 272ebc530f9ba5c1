package util.payment.route

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.modules.payment.shared.ui.activity.EditPaymentTaskItemActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.TaskListFlowActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.TaskListSummaryActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.livedata.SingleEvent
import util.taskaction.ScreenEvent
import util.taskaction.TaskAction

class PaymentRouter(private val from: Context) {

    private val routes = SingleEvent<ScreenEvent>()
    /**
     * Unlike TaskListRouter, this returns the SingleEvent itself, so callers can also send on it.
     */
    fun getRoutes(): SingleEvent<ScreenEvent> = routes

    /**
     * Each TaskAction maps to exactly one ScreenEvent. An idle action emits a delete-item event
     * with no intent.
     */
    fun navigate(route: TaskAction) {
        when (route) {
            is TaskAction.SendTaskAction -> {
                openTaskSummary(route.taskList)
            }
            is TaskAction.IdleTaskAction -> {
                openDone()
            }
            is TaskAction.EditTaskAction -> {
                openEditPayment(route.contract, route.issuedPayment, route.task)
            }
        }
    }

    private fun openTaskSummary(taskList: TaskList) {
        // Summary events carry request code 111 and edit events carry 101.
        routes.setValue(ScreenEvent.OnSendInfoEvent(buildSummaryIntent(taskList), 111))
    }

    private fun openDone() {
        routes.setValue(ScreenEvent.OnDeleteItemEvent())
    }

    private fun openEditPayment(contract: Contract, payment: PaymentSummary, task: TaskListObject?) {
        routes.setValue(
            ScreenEvent.OnEditInfoEvent(buildEditPaymentIntent(contract, payment, task), 101))
    }

    private fun buildEditPaymentIntent(contract: Contract, payment: PaymentSummary, task: TaskListObject?): Intent {
        return EditPaymentTaskItemActivity.createIntent(from, null, contract, payment, task)
    }

    private fun buildSummaryIntent(taskList: TaskList): Intent {
        // This is the same nesting as TaskListRouter.buildSummaryIntent: a summary intent with its
        // own flow intent, wrapped in a flow start intent.
        val taskListFlowActivityIntent = TaskListSummaryActivity.createIntent(from, null, taskList, TaskListFlowActivity.createIntent(from))
        return TaskListFlowActivity.createIntentWithNext(from, taskListFlowActivityIntent)
    }
}

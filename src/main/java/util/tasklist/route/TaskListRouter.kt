/*
 * Routes task-list screens: navigate takes a Route, builds the matching Intent from the from
 * context and publishes a RouteInfo on routes, which getRoutes exposes as LiveData for an observer
 * to start. createTaskIntent holds the rule that picks a detail screen for a task from its signing
 * capability, type group, type and details items. It is public, so callers can get that intent
 * without going through routes.
 */
package util.tasklist.route

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.TaskListFlowActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.TaskListSummaryActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details.TaskListDetailsDebitCardRequestActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details.TaskListDetailsGenericActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details.TaskListDetailsNoSendActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details.TaskListDetailsSendActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details.TaskListSendCardLimitActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details.TaskListSendInvestmentActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details.TaskListSendRefundDirectDebitActivity
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity
import util.livedata.SingleEvent

class TaskListRouter(private val from: Context) {

    /**
     * Requests accepted by navigate. The fields of SDMDetails are mutable and default to null, yet
     * buildSdmIntent reads two elements of location, so location must be set with at least two
     * entries before navigate is called.
     */
    sealed class Route {
        data class ItemDetails(val task: TaskListObject, val animOffsetY: Int) : Route()
        data class Summary(val taskList: TaskList) : Route()
        data class SDMDetails(var sdmMessage: SdmMessage? = null, var location: IntArray? = null) : Route()
    }

    /**
     * A null requestCode means no code is attached: openTaskFlow uses 1, openTaskSummary uses 0
     * and openSdmDetails leaves it null.
     */
    data class RouteInfo(val intent: Intent, val requestCode: Int? = null)

    private val routes = SingleEvent<RouteInfo>()
    fun getRoutes(): LiveData<RouteInfo> = routes

    fun navigate(route: Route) {
        when (route) {
            is Route.ItemDetails -> openTaskFlow(route.task, route.animOffsetY)
            is Route.Summary -> openTaskSummary(route.taskList)
            is Route.SDMDetails -> openSdmDetails(route.sdmMessage, route.location)
        }
    }

    private fun openTaskFlow(task: TaskListObject, animOffsetY: Int) {
        // The flow intent is passed into createTaskIntent, where only some branches forward it to
        // the detail activity and the others drop it.
        val flowIntent = TaskListFlowActivity.createIntent(from)
        val taskIntent = createTaskIntent(task, animOffsetY, flowIntent)
        routes.value = RouteInfo(taskIntent, 1)
    }

    private fun openTaskSummary(taskList: TaskList) {
        routes.value = RouteInfo(buildSummaryIntent(taskList), 0)
    }

    private fun openSdmDetails(message: SdmMessage?, location: IntArray?) {
        routes.value = RouteInfo(buildSdmIntent(message, location))
    }

    fun createTaskIntent(task: TaskListObject, animOffsetY: Int, intent: Intent?): Intent {
        // Branches are checked from top to bottom and the first true one wins, so order settles
        // overlaps: a PAYMENTS task whose details also hold a taskListGeoProfileItem opens
        // TaskListDetailsSendActivity, not the card limit screen. Any task that cannot sign
        // digitally, or that can but matches no check, opens TaskListDetailsNoSendActivity.
        return when {
            task.canSignDigitally() && isPaymentTask(task) -> TaskListDetailsSendActivity.newIntent(from, null, task, animOffsetY, intent)
            // These three checks each test a different details item, but all open
            // TaskListSendCardLimitActivity and pass it no next intent.
            task.canSignDigitally() && hasCardLimitChange(task) -> TaskListSendCardLimitActivity.newIntent(from, null, task, animOffsetY)
            task.canSignDigitally() && hasCardDetailsChange(task) -> TaskListSendCardLimitActivity.newIntent(from, null, task, animOffsetY)
            task.canSignDigitally() && hasCardOrderChange(task) -> TaskListSendCardLimitActivity.newIntent(from, null, task, animOffsetY)
            // Debit card requests split on type: a reissue or unblock goes to the generic details
            // screen, and any other debit card type goes to
            // TaskListDetailsDebitCardRequestActivity.
            task.canSignDigitally() && isDebitCardRequest(task) && isDebitCardReissueOrUnblock(task) -> TaskListDetailsGenericActivity.newIntent(
                from,
                null,
                task,
                animOffsetY,
                intent
            )
            task.canSignDigitally() && isDebitCardRequest(task) && !isDebitCardReissueOrUnblock(task) -> TaskListDetailsDebitCardRequestActivity.newIntent(
                from,
                null,
                task,
                animOffsetY,
                intent
            )
            task.canSignDigitally() && isInvestmentTask(task) -> TaskListSendInvestmentActivity.newIntent(from, null, task, animOffsetY, intent)
            task.canSignDigitally() && isRefundDirectDebit(task) -> TaskListSendRefundDirectDebitActivity.newIntent(from, null, task, animOffsetY, intent)
            task.canSignDigitally() && isGenericTask(task) -> TaskListDetailsGenericActivity.newIntent(from, null, task, animOffsetY, intent)
            else -> TaskListDetailsNoSendActivity.newIntent(from, null, task, animOffsetY)
        }
    }

    private fun buildSummaryIntent(taskList: TaskList): Intent {
        val taskListFlowActivityIntent = TaskListSummaryActivity.createIntent(from, null, taskList, TaskListFlowActivity.createIntent(from))
        return TaskListFlowActivity.createIntentWithNext(from, taskListFlowActivityIntent)
    }

    private fun buildSdmIntent(message: SdmMessage?, location: IntArray?): Intent {
        // A null message or null details gives an empty details text instead of failing.
        val details = message?.details ?: ""
        // location[0] and location[1] are passed as two separate ints, so location needs at least
        // two elements.
        return FullScreenDimmedExplanationActivity.getStartIntent(from, null, details, location!![0], location!![1])
    }

    private fun isPaymentTask(task: TaskListObject): Boolean {
        return task.typeGroup == SignItemCategory.PAYMENTS || task.typeGroup == SignItemCategory.CANCEL_PAYMENTS
    }

    private fun hasCardLimitChange(task: TaskListObject): Boolean {
        // Only tests for a non-null item, and through the safe call a null details object makes
        // this and the next three checks false.
        return task.details?.taskListGeoProfileItem != null
    }

    private fun hasCardDetailsChange(task: TaskListObject): Boolean {
        return task.details?.taskListPaymentLimitItem != null
    }

    private fun hasCardOrderChange(task: TaskListObject): Boolean {
        return task.details?.taskListVirtualDebitCardRequestItem != null
    }

    private fun isDebitCardRequest(task: TaskListObject): Boolean {
        return task.details?.taskListDebitCardItem != null
    }

    private fun isDebitCardReissueOrUnblock(task: TaskListObject): Boolean {
        // Compares the raw type string with the jsonName of the two card task types.
        return task.type == SignItemCategory.CardTasksType.REISSUE_DEBIT_CARD.jsonName ||
            task.type == SignItemCategory.CardTasksType.UNBLOCK_DEBIT_CARD.jsonName
    }

    private fun isInvestmentTask(task: TaskListObject): Boolean {
        return task.typeGroup == SignItemCategory.INVESTIMENT_TASKS || task.typeGroup == SignItemCategory.CANCEL_INVESTIMENT_TASKS
    }

    private fun isRefundDirectDebit(task: TaskListObject): Boolean {
        return task.typeGroup == SignItemCategory.REFUND_DEBT
    }

    private fun isGenericTask(task: TaskListObject): Boolean {
        return task.typeGroup == SignItemCategory.GENERIC
    }

    companion object

}

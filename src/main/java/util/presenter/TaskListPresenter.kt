/*
 * Keeps the task count for the task list and tells registered IndexListener observers when it
 * changes, while fetching task lists and validating payments for the view. Fetch work is handed to
 * fetchInstructionAsync as a task plus a result handler, and fetchTaskList builds the TaskList
 * that both loadIdinData and getItem use. taskCount is the shared state: isAvailable, setTaskCount
 * and clearNotifications change it and notify, while loadIdinData overwrites it silently.
 * refreshPending is only stored and handed back.
 */
package util.presenter

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListTotalCountResult
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListFilter
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewUseCase
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.eldevex.framework.error.exception.ServerDataException
import util.paymentservice2.PaymentServiceApi
import util.payment.response.ValidationResultMapper
import util.tasklistview.TaskListView
import util.threading.ObserverHolder
import util.task2.ExceptionlessTask
import util.observer.ObserverNotifier
import util.handler.StandardResultHandler
import util.listener.IndexListener
import util.tasklist.api.TaskListRepository

class TaskListPresenter(
    private val taskListDao: TaskListRepository,
    private val paymentManager: PaymentServiceApi,
    private val taskListMapUseCase: TaskListOverviewUseCase
) : ObserverHolder<IndexListener>(), TaskListView {
    /**
     * It is set from the total count or the fetched list size, and
     * clearNotifications raises it.
     */
    private var taskCount = 0
    /**
     * Starts true, so isRefreshPending reports true until a caller sets it; the presenter itself
     * never reads it.
     */
    private var refreshPending = true
    override fun isAvailable() {
        // Inside the object expressions this names the anonymous object, so the outer presenter is
        // captured as self.
        val self = this
        fetchInstructionAsync(object : ExceptionlessTask<TaskListTotalCountResult> {
            override fun execute(): TaskListTotalCountResult? {
                return taskListDao.getTotalCount()
            }
        }, object : StandardResultHandler<TaskListTotalCountResult> {
            override fun onResult(result: TaskListTotalCountResult) {
                self.setTaskCount(result.totalNumberOfElements)
            }

            // On a server error the count is reset to 0 and observers are still notified, so they
            // hear of both outcomes.
            override fun onError(e: ServerDataException) {
                self.setTaskCount(0)
            }
        })
    }

    override fun loadIdinData(resultHandler: StandardResultHandler<TaskList>) {
        fetchInstructionAsync(object : ExceptionlessTask<TaskList> {
            override fun execute(): TaskList {
                val taskList = fetchTaskList(TaskListFilter.NORMAL)
                // Assigned directly, bypassing setTaskCount, so observers are not told of this change.
                taskCount = taskList.count
                return taskList
            }
        }, resultHandler)
    }

    @Throws(ServerDataException::class)
    override fun getItem(itemId: String, filter: TaskListFilter): TaskListObject? {
        // Unlike the other fetches this is not passed to fetchInstructionAsync, so the caller
        // waits for the fetch and must handle its exception; the whole list is fetched again for
        // each lookup.
        val taskList = fetchTaskList(filter)
        return taskList.findItemById(itemId)
    }

    override fun signPayment(
        paymentData: PaymentDraft,
        signItemId: SigningKeyValue,
        resultHandler: StandardResultHandler<ContractSelection>
    ) {
        fetchInstructionAsync(object : ExceptionlessTask<ContractSelection> {
            override fun execute(): ContractSelection {
                val response = paymentManager.validatePayment(paymentData, signItemId)
                val validationResult = ValidationResultMapper().convert(response)
                return validationResult
            }
        }, resultHandler)
    }

    override fun setTaskCount(taskCount: Int) {
        this.taskCount = taskCount
        notifyTaskCountChanged()
    }

    override fun clearNotifications() {
        // Raises the count by one rather than clearing it: a count of 3 becomes 4 and observers
        // receive 4.
        taskCount++
        notifyTaskCountChanged()
    }

    override fun setRefreshPending(refreshPending: Boolean) {
        this.refreshPending = refreshPending
    }

    override fun isRefreshPending(): Boolean {
        return this.refreshPending
    }

    override fun getTaskCount(): Int {
        return taskCount
    }

    private fun notifyTaskCountChanged() {
        val self = this
        notifyObservers(object : ObserverNotifier<IndexListener> {
            override fun notify(observer: IndexListener) {
                // taskCount is read as each observer is notified, so observers get the value
                // current at that moment.
                observer.onIndexChanged(self.taskCount)
            }
        })
    }

    @Throws(ServerDataException::class)
    private fun fetchTaskList(filterType: TaskListFilter): TaskList {
        val dao = taskListDao.getSignItems(filterType)
        // A null anywhere along the chain (the repository result, its sign item list, the
        // signItems inside it or the overview) leaves response null; otherwise count is
        // overwritten with the number of sign items, so 5 items give a count of 5.
        var response = dao?.signItemList?.let { signItemList ->
            signItemList.signItems?.let { signItems ->
                taskListMapUseCase.getOverview(dao)?.also { taskList -> taskList.count = signItems.size }
            }
        }

        if (response == null) {
            // Falls back to an empty TaskList with count 0, so callers never receive null.
            response = TaskList().also { it.count = 0 }
        }

        return response
    }

}

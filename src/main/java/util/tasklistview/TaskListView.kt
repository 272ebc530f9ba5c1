/*
 * Declares the task list operations a presenter offers a view: fetches report back through result
 * handlers, getItem returns directly, and the task count and refresh flag are plain get and set
 * pairs.
 */
package util.tasklistview

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListFilter
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.eldevex.framework.error.exception.ServerDataException
import util.observer.ObserverRegistry
import util.handler.StandardResultHandler
import util.listener.IndexListener

/**
 * Observers are IndexListeners; an implementation can use them to report changes to the task
 * count.
 */
interface TaskListView : ObserverRegistry<IndexListener> {
    fun isAvailable()
    fun loadIdinData(resultHandler: StandardResultHandler<TaskList>)
    /**
     * The only member that both returns its result to the caller and declares ServerDataException;
     * the other fetch members take a handler or return nothing.
     */
    @Throws(ServerDataException::class)
    fun getItem(itemId: String, filter: TaskListFilter): TaskListObject?
    fun signPayment(
        paymentData: PaymentDraft,
        signItemId: SigningKeyValue,
        resultHandler: StandardResultHandler<ContractSelection>
    )

    fun setTaskCount(taskCount: Int)
    fun getTaskCount(): Int
    fun setRefreshPending(refreshPending: Boolean)
    fun isRefreshPending(): Boolean
    /**
     * Changes the task count and so reaches observers like setTaskCount.
     */
    fun clearNotifications()
}

package util.tasklist.api

import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult
import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListTotalCountResult
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListFilter
import com.eldevex.framework.error.exception.ServerDataException
/**
 * TaskListRepository is the interface that handles the retrieving of the sign items overview and count.
 */
interface TaskListRepository {

    /**
     * Both methods declare ServerDataException for failures, and both return types allow null when
     * there is no result.
     */
    @Throws(ServerDataException::class)
    fun getTotalCount(): TaskListTotalCountResult?

    @Throws(ServerDataException::class)
    fun getSignItems(filter: TaskListFilter): TaskListResult?
}

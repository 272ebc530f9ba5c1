/*
 * Gives one entry point to the task-list helpers. A task list becomes position rows, the rows
 * become wrappers, and the wrappers are filtered down to the visible task objects. Each of these
 * steps calls its injected helper and returns the result unchanged. The facade also fetches a
 * signed document URI asynchronously through a handler. It checks locally whether every generic
 * row has all of its required documents read, and keeps no state between calls.
 */
package util.paymentdetails

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPosition
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewRowBuilder
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.aog.TaskListItemFilter
import util.aoe.TaskItemWrapMapper
import util.network.DocumentUriProvider
import util.taskmapping.TaskListSummaryRowTypeTransformer
import util.handler.StandardResultHandler
import android.net.Uri

class TaskListFacade(
    private val documentsManager: DocumentUriProvider,
    private val itemWrapperTransformer: TaskItemWrapMapper,
    private val filterSummaryUseCase: TaskListItemFilter,
    private val positionMappingUseCase: TaskListOverviewRowBuilder,
    private val taskListSummaryRowTypeTransformer: TaskListSummaryRowTypeTransformer
) {

    fun getTaskListRows(taskList: TaskList): List<TaskListPosition<*>> {
        return positionMappingUseCase.buildRows(taskList)
    }

    fun mapWrappers(positions: List<TaskListPosition<*>>): List<TaskListWrapper> {
        return itemWrapperTransformer.convert(positions)
    }

    /**
     * The filterDocuments flag and a null list are passed through unchanged to the filter helper.
     */
    fun filterVisibleObjects(list: List<TaskListWrapper>?, filterDocuments: Boolean): List<TaskListObject> {
        return filterSummaryUseCase.filterVisibleObjects(list, filterDocuments)
    }

    fun openDocument(taskListObject: TaskListObject, documentId: String, handler : StandardResultHandler<Uri?>) {
        documentsManager.getSignedDocumentUriAsync(taskListObject, documentId, handler)
    }

    /**
     * A null or empty list returns true. Only GENERIC rows are checked, and the first one with
     * unread required documents stops the loop with false. For example, rows [GENERIC read,
     * GENERIC unread, another type] return false at the second row.
     */
    fun areAllDocumentsRead(taskListObjects: List<TaskListWrapper>?) : Boolean {
        taskListObjects?.forEach {
            @Suppress("SafeCastWithReturn")
            if (it.taskListObject.row == TaskListOverviewItemRowType.GENERIC && !(it.taskListObject.itemObj as TaskListObject).allRequiredDocumentsRead()) {
                return false
            }
        }
        return true
    }

}

/*
 * Turns an optional list of task list wrappers into the task list objects to show. A wrapper is
 * kept only while refreshing or when it is selected, and only if its row type is in the actionable
 * set. Each kept wrapper's item object is then cast to TaskListObject, and input order is
 * preserved.
 */
package util.aog

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import java.util.EnumSet

/**
 * Filters and maps Task List wrappers into visible Task List items.
 */
class TaskListItemFilter
{
    fun filterVisibleObjects(
        taskListWrappers: List<TaskListWrapper>?,
        refreshing: Boolean
    ): List<TaskListObject>
    {
        // A null input gives an empty list rather than failing.
        val filteredItems = if (taskListWrappers != null)
        {
            taskListWrappers
                .filter {
                    // When refreshing is true, every wrapper passes this step; otherwise only
                    // selected ones do.
                    refreshing || it.isSelected
                }
                .filterNot {
                    // filter objects where the object type is not allowed to show
                    !isActionableRowType(it.taskListObject.row)
                }
                .toMutableList()
        }
        else
        {
            mutableListOf<TaskListWrapper>()
        }

        val visibleObjects = mutableListOf<TaskListObject>()

        for (item in filteredItems)
        {
            // The cast expects each kept wrapper's itemObj to be a TaskListObject; any other value
            // throws.
            visibleObjects.add(item.taskListObject.itemObj as TaskListObject)
        }

        return visibleObjects
    }

    private fun isActionableRowType(rowType: TaskListOverviewItemRowType): Boolean
    {
        // Nine row types count as actionable; any other row type makes the filter above drop the
        // wrapper.
        return EnumSet.of(
            TaskListOverviewItemRowType.ITEM_PAYMENT,
            TaskListOverviewItemRowType.GEO_TASK_LIST_ITEM,
            TaskListOverviewItemRowType.LIMIT_UPDATE_ITEM,
            TaskListOverviewItemRowType.ITEM_INVESTMENT_TASKS,
            TaskListOverviewItemRowType.ITEM_REFUND_DIRECT_DEBIT,
            TaskListOverviewItemRowType.DEBIT_CARD_REQUEST_ITEM,
            TaskListOverviewItemRowType.VIRTUAL_CARD_SETTINGS_ITEM,
            TaskListOverviewItemRowType.ITEM_INQUIRIES_AND_ORDERS,
            TaskListOverviewItemRowType.GENERIC
        ).contains(rowType)
    }
}

package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

class TaskListFilter2 {
    private val supportedRowTypes =
        setOf(
            TaskListOverviewItemRowType.ITEM_PAYMENT,
            TaskListOverviewItemRowType.GEO_TASK_LIST_ITEM,
            TaskListOverviewItemRowType.LIMIT_UPDATE_ITEM,
            TaskListOverviewItemRowType.DEBIT_CARD_REQUEST_ITEM,
            TaskListOverviewItemRowType.ITEM_INQUIRIES_AND_ORDERS,
            TaskListOverviewItemRowType.GENERIC
        )

    fun collectNames(tasks: List<TaskListWrapper>): List<String> {
        return tasks
            .filter { it.isSelected }
            .mapNotNull { (it.taskListObject.itemObj as TaskListObject).itemId }
    }

    fun filterTasks(
        tasks: List<TaskListWrapper>,
        selectedTaskIds: List<String>?
    ): List<TaskListWrapper> {
        // Only the side effect counts: wrappers with a supported row type whose itemId is in
        // selectedTaskIds get isSelected = true. The full input list is returned, not only the
        // matches. A null selectedTaskIds marks nothing, and already-selected tasks stay selected.
        tasks.filter { taskListWrapper ->
            supportedRowTypes
                .contains(taskListWrapper.taskListObject.row)
                .let { isSupportedRowType ->
                    isSupportedRowType &&
                            selectedTaskIds?.contains((taskListWrapper.taskListObject.itemObj as TaskListObject).itemId) == true
                }
        }.onEach { it.isSelected = true }

        return tasks
    }

    fun countMarked(tasks: List<TaskListWrapper>): Int {
        // A task counts only when it is both selected and digitally signable.
        return tasks.count {
            it.isSelected &&
                    (it.taskListObject.itemObj as TaskListObject).canSignDigitally()
        }
    }

}

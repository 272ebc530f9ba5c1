package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import util.taskmapping.TaskListSection

/**
 * This maps the domain [TaskList] to UI data so the UI can feed on it.
 */
data class SummaryUiState(

    /**
     * This task list.
     */
    var taskList: TaskList? = null,

    /**
     * This task Items.
     */
    var taskItems: MutableList<TaskListWrapper>? = null,

    /**
     * Is Signable.
     */
    var isSignable: Boolean = false,

    /**
     * This ui Item List.
     */
    var uiItemList: List<TaskListSection>? = null,

    /**
     * This item Count.
     */
    var itemCount: Int = 0,

    /**
     * The footer summaries.
     */
    var listOfFooterSummaries: MutableList<SummaryItem>? = null
) {
    /**
     * Logs under the name TaskListSummaryUiModel and prints every list in full, so output grows
     * with the task count. Fields are var, so changing one after emitting ShowDetails changes that
     * same shared instance.
     */
    override fun toString(): String =
        "TaskListSummaryUiModel(taskList=$taskList, taskItems=$taskItems, isSignable=$isSignable, uiItemList=$uiItemList, itemCount=$itemCount, listOfFooterSummaries=$listOfFooterSummaries)"
}

package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPosition
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

import util.handler.StandardResultHandler

/**
 * Defines the task list presenter.
 */
interface TaskListPresenter {

    /**
     * Loads the overview positions.
     */
    fun loadOverview(callback: StandardResultHandler<TaskList>)

    /**
     * Builds a task list object with the requested view positions.
     */
    fun buildOverview(positions: MutableList<TaskListWrapper>, isSynchronized: Boolean): TaskList

    /**
     * Converts task list overview items to view positions.
     */
    fun toOverviewItems(positions: List<TaskListPosition<*>>): MutableList<TaskListWrapper>

    /**
     * Filters items by IDs.
     */
    fun filterItems(positions: MutableList<TaskListWrapper>, ids: MutableList<String>): MutableList<TaskListWrapper>

    /**
     * Sends a refresh request.
     */
    fun refresh()

    /**
     * Sets the task count.
     */
    fun setTaskCount(count: Int)

    /**
     * Sets the contract that's used in the task list.
     */
    fun setContract(contract: TaskListObject)

    /**
     * Extracts IDs from task list items.
     */
    fun extractIds(positions: List<TaskListWrapper>): MutableList<String>

    /**
     * Returns true if the item is visible.
     */
    fun isItemVisible(taskList: TaskList?): Boolean

    /**
     * Returns true if the row is visible.
     */
    fun isRowVisible(row: TaskListOverviewItemRowType): Boolean

    /**
     * Returns true when a task list refresh is pending.
     */
    fun isRefreshPending(): Boolean

    /**
     * Returns true if the task list is selectable.
     */
    fun isSelectable(taskList: TaskList): Boolean

    /**
     * Returns true if the positions contain unread items.
     */
    fun hasUnread(positions: List<TaskListWrapper>): Boolean

    /**
     * Returns the number of unread positions.
     */
    fun countUnread(positions: List<TaskListWrapper>): Int

    /**
     * Sets the refreshing state.
     */
    fun setRefreshPending(refreshPending: Boolean)
}

/*
 * Builds the sorted task list overview from a server task list result. getOverview first parses
 * each sign item's details JSON into the item. It then turns the item into a task through
 * TaskListSignItemFactory, using all contracts and the selected account. Only tasks with a
 * supported category are kept and added through TaskListBuilder. The list is flagged when anything
 * was rejected, and is finally sorted with TaskListSorter.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import util.tasks2.ResponseParser
import util.tasklist.builder.TaskListBuilder
import util.aoi.TaskListSorter
import util.manager.AccountStore
import util.contract.ContractManager

class TaskListOverviewUseCase(
    private val getTaskListObjectUseCase: TaskListSignItemFactory,
    private val getDetailsUseCase: ResponseParser,
    private val addItemUseCase: TaskListBuilder,
    private val sortListUseCase: TaskListSorter,
    private val profilesListManager: AccountStore,
    private val accountsManager: ContractManager,
) {
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    fun getOverview(taskListResult: TaskListResult?): TaskList? {
        var containsUnsupported = false
        var taskList: TaskList? = TaskList().apply {
            taskListItems = ArrayList()
        }

        taskListResult?.signItemList?.signItems?.forEach {
            // Writes the parsed details onto the server item itself before buildSignItem receives
            // that same object.
            it.signItem?.let { item ->
                item.details = getInternalDetails(item.detailsJSON)
            }
            getTaskListObjectUseCase.buildSignItem(
                it.signItem,
                accountsManager.allContracts,
                profilesListManager.selectedAccount
            )?.let { taskListObject ->
                when (taskListObject.typeGroup) {
                    // Example: a GENERIC item passes even without details. An item of any other
                    // category is rejected when it is UNKNOWN or its details are null.
                    SignItemCategory.INQUIRIES_AND_ORDERS,
                    SignItemCategory.GENERIC,
                    -> true
                    else -> taskListObject.typeGroup != SignItemCategory.UNKNOWN && taskListObject.details != null
                }.let { pass ->
                    when (pass) {
                        true -> {
                            taskList = taskList?.let { initTaskList -> addItemUseCase.buildTaskList(initTaskList, taskListObject) }
                        }
                        else -> containsUnsupported = true
                    }
                }
            }
        }

        // Set once after the loop, so a single rejected item flags the whole list. Items for which
        // buildSignItem returns null are skipped without setting it.
        taskList?.containsUnknownItems = containsUnsupported

        return sortListUseCase.sortTaskList(taskList ?: TaskList())
    }

    /**
     * Parses the details JSON string of a sign item.
     */
    private fun getInternalDetails(detailsJSON: String?) = getDetailsUseCase.parse(detailsJSON)
}

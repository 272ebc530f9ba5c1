package util.tasklist.builder

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignableTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryInfoObject
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SignTypeItemFactory
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskDateItemMapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskItemMapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

/**
 * This component can be used to update task list with provided task item and return new task list copy.
 * If the list is empty, a new category item is created for the task and added directly. Otherwise every existing
 * item is matched with the task; where no match is found, the full add procedure of [TaskListBuilder] is executed.
 */
class TaskListSummaryAggregator(private val getSignableItemUseCase: TaskItemMapper,
                                private val getSignTypeItemUseCase: SignTypeItemFactory,
                                private val getDateToItemUseCase: TaskDateItemMapper,
                                private val addItemUseCase: TaskListBuilder,
                                private val addDateToItemUseCase: SignableItemFinder) {

    /**
     * Update a task list with provided task and return new task list instance.
     */
    fun updateTaskList(taskList: TaskList, task: TaskListObject): TaskList {

        // Works on a copy; the given task list is not replaced.
        var newTaskList = taskList.copy()

        // The loop breaks on the first non-null result, which tryAddToList returns once the full
        // add procedure has run.
        if(newTaskList.taskListItems.isNotEmpty()) { // list non empty. find matching existing element.
            for (item in newTaskList.taskListItems) {
                val result = tryAddToList(newTaskList, item, task)
                if (result != null) {
                    newTaskList = result
                    break
                }
            }
        } else { // list empty. create and add new item.
            // Create category item for new filtered item list
            task.typeGroup?.let {
                // With a null typeGroup nothing is added here, but the summary below is still
                // recorded.
                val signTypeItem = getSignTypeItemUseCase.createSignTypeItem(it, getDateToItemUseCase.toDateItem(task))
                // create signable item and populate it with task item
                val addedTaskList = getSignableItemUseCase.createTaskItem(signTypeItem, task)
                newTaskList.taskListItems.add(addedTaskList)
            }
        }

        // The summary is added in every case, including when no item took the task.
        newTaskList.addSummary(TaskListSummaryInfoObject(task))

        return newTaskList
    }

    /**
     * Try to add the task item to the given item; if it cannot be added there, execute the full add procedure.
     * Returns the built task list after a full add, otherwise null.
     */
    private fun tryAddToList(taskList: TaskList, item: SignableTypeItem, task: TaskListObject): TaskList? {

        var result: TaskList? = null
        // Null means no category in this item has the task's type group.
        val addedToFilterList = addDateToItemUseCase.filterSignableItem(item, task)

        // if not added then execute full add procedure
        if (addedToFilterList == null) {
            // The builder works on its own copy of taskList.
            result = addItemUseCase.buildTaskList(taskList, task)
        }
        return result
    }
}

package util.tasklist.builder

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignableTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SignTypeItemFactory
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskDateItemMapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskItemMapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.tasks2.SignabilityChecker
import util.extensions.doNothing

/**
 * This component is able to add new item to task list
 */
class TaskListBuilder(private val getSignableItemUseCase: TaskItemMapper,
                      private val getSignTypeItemUseCase: SignTypeItemFactory,
                      private val getDateItemUseCase: TaskDateItemMapper,
                      private val addDateToItemUseCase: SignableItemFinder,
                      private val getTypeSignStatusUseCase: SignabilityChecker) {

    /**
     * Works on a copy and returns it; a task with a null typeGroup leaves the copy unchanged.
     */
    fun buildTaskList(taskList: TaskList, task: TaskListObject): TaskList {
        val cpList = taskList.copy()

        // Built before any matching, because both the empty-list branch and the insert branch need
        // it.
        val signTypeItem = createSignableItem(task)

        signTypeItem?.let {
            //create signable item and populate it with task item
            val addedTaskList = getSignableItemUseCase.createTaskItem(it, task)

            val items = cpList.taskListItems
            // if filtered list is empty create new item
            when {
                // The first task in an empty list is added without any matching.
                items.isEmpty() -> {
                    // filtered list is empty so lets just add it
                    items.add(addedTaskList)
                }
                // Existing items are tried in order, stopping at the first one that accepts the
                // task.
                hasMatchingItem(items, task) -> {
                    //do nothing
                    cpList.doNothing()
                }
                else -> {
                    // No existing item accepted the task, so it gets its own top-level item.
                    insertItem(items, addedTaskList, task)
                }
            }
        }
        return cpList
    }

    private fun hasMatchingItem(items: MutableList<SignableTypeItem>, task: TaskListObject): Boolean {
        val iterator = items.listIterator()
        var isFound = false
        while (!isFound && iterator.hasNext()) {
            val signableItem = iterator.next()
            //search for existing signable claim item
            val matchedItem = matchDateItem(signableItem, task)
            isFound = matchedItem != null
        }
        return isFound
    }

    /**
     * Check if signabilty was same as request signigng and add it to the list of matched date.
     */
    private fun matchDateItem(signableTypeItem: SignableTypeItem, task: TaskListObject) : SignableTypeItem? {
        var isAdded = false
        //create copy of filtered item for potential adding a item in case that every inner filter will not find
        // existing type object.
        var addedTaskObject = signableTypeItem.copy()

        // Only an item whose signable flag equals the task's signing requirement can take the
        // task; any other item gives null.
        if (addedTaskObject.isSignable == isSigningRequired(task)) {
            addDateToItemUseCase.filterSignableItem(addedTaskObject, task)?.let { updatedItem ->
                addedTaskObject = updatedItem
                //Date matched and added to list so lets set the flag
                isAdded = true
            }

            // With equal signability and no matching category, a new category is added, so the
            // result is non-null unless the task's typeGroup is null.
            if (!isAdded) {
                createSignableItem(task)?.let {
                    //create new SignTypeDateObject for date which not match any existing one
                    addedTaskObject.items.add(it)
                    isAdded = true
                }
            }
        }
        //if not matched do nothing
        return if (isAdded) addedTaskObject else null
    }

    private fun insertItem(list: MutableList<SignableTypeItem>, addedTaskObject: SignableTypeItem, task: TaskListObject): Any {
        // Items that need signing go to the front and others to the end.
        return when (isSigningRequired(task)) {
            true -> {
                //add as signable to the beginning
                list.add(0, addedTaskObject)
            }
            false -> {
                //add to the end
                list.add(addedTaskObject)
            }
        }
    }

    private fun createSignableItem(task: TaskListObject): SignTypeItem? {
        return task.typeGroup?.let {
            getSignTypeItemUseCase.createSignTypeItem(it, getDateItemUseCase.toDateItem(task))
        }
    }

    /**
     * Signing is required only when digital signing is allowed for the task and its type is
     * signable.
     */
    private fun isSigningRequired(task: TaskListObject) =
            task.indicationDigitalSigningAllowed && getTypeSignStatusUseCase.isSignable(task.type)
}

package util.tasklist.builder

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.DateItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignableTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskDateItemMapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

/**
 * This component is able to select correct signable task item (create, match with existing one or return null)
 */
class SignableItemFinder(private val addTaskListObjectUseCase: DateItemMatcher,
                         private val getDateItemUseCase: TaskDateItemMapper) {

    /**
     * Select signable task item for given [SignableTypeItem] item. If it match, then modify it and return.
     * If not match, then return null and give possibility to create new item.
     */
    fun filterSignableItem(signableTypeItem: SignableTypeItem, task: TaskListObject): SignableTypeItem? {
        val itemCopy = signableTypeItem.copy()
        // Returns the copy at the first category whose type matches the task; later categories are
        // not checked.
        for (signTypeDateObject in itemCopy.items) {
            //if found return current task object
            if (checkCategory(signTypeDateObject, task)) {
                return itemCopy
            }
        }
        return null
    }

    /**
     * A type match always returns true, either because an existing date item matched or because a
     * new date item was added here. False means only that the type differs.
     */
    private fun checkCategory(signTypeDateObject: SignTypeItem, task: TaskListObject): Boolean {
        if (signTypeDateObject.type == task.typeGroup) {
            var isFound = false
            val iterator: MutableListIterator<DateItem> = signTypeDateObject.items.listIterator()
            while (iterator.hasNext()) {
                // Stops at the first date item that matches the task.
                val addToTaskItem = addTaskListObjectUseCase.filterDateItem(iterator.next(), task)
                isFound = addToTaskItem != null
                if (isFound) break
            }
            //if not found, add new item
            if (!isFound) {
                // No date item matched, so a new one built from the task is added to this
                // category.
                addSignableItem(signTypeDateObject, task)
            }
            return true
        }
        return false
    }

    /**
     * Create a date item for the task and add it to the correct place
     */
    private fun addSignableItem(signTypeDateObject: SignTypeItem, task: TaskListObject): Any {
        val dateItem = getDateItemUseCase.toDateItem(task)
        // Direct date items go to the front and others to the end, so immediate items are listed
        // before dated ones.
        return when (dateItem.isDirect) {
            true -> {
                //add direct date item to the beginning
                signTypeDateObject.items.add(0, dateItem)
            }
            false -> {
                //add to the end
                signTypeDateObject.items.add(dateItem)
            }
        }
    }
}

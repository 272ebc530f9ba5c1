/*
 * Sorts a task list in place and returns the same instance, so holders of the original see the new
 * order. Each of the three levels uses sortWith with a comparator that casts its items. The sort
 * is stable, so items with equal keys keep their earlier relative order.
 */
package util.aoi

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignTypeItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.DateItem
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

/**
 * Sorts the entire task list hierarchy:
 * - SignType items by sorting position
 * - DateItem within SignType by direct/indirect
 * - Objects within DateItem by expired indication
 */
class TaskListSorter
{
    fun sortTaskList(taskList: TaskList): TaskList
    {
        taskList
            .taskListItems
            .forEach { signableItem ->
                val signTypeItems = signableItem.items

                // Lists with zero or one item are left untouched.
                if (signTypeItems.size > 1)
                {
                    signTypeItems.sortWith(SortingPositionComparator<SignTypeItem>())
                }

                signTypeItems
                    .forEach { signTypeItem ->
                        val dateItems = signTypeItem.items

                        if (dateItems.size > 1)
                        {
                            // The comparator compares negated isDirect flags, and false sorts
                            // before true, so direct items come before indirect ones.
                            dateItems.sortWith(FlaggedFirstComparator<DateItem>())
                        }

                        dateItems
                            .forEach { dateItem ->
                                val objectItems = dateItem.items

                                if (objectItems.size > 1)
                                {
                                    // Objects are ordered by indicationExpired in ascending
                                    // natural order.
                                    objectItems.sortWith(ObjectFlagComparator<TaskListObject>())
                                }
                            }
                    }
            }

        return taskList
    }
}

/*
 * Sections produced by TaskListGrouper: either a run of regular wrappers or a single task object
 * shown as a generic entry.
 */
package util.taskmapping

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

sealed class TaskListSection {
    data class RegularItems(val taskListWrapper:List<TaskListWrapper>):TaskListSection()
    data class GenericItems(val taskListObject: TaskListObject):TaskListSection()
}

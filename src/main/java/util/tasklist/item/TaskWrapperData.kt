/*
 * Wraps a TaskListWrapper for holders, exposing its task, its selection state and whether the row
 * can be acted on.
 */
package util.tasklist.item

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

class TaskWrapperData(val itemWrapper: TaskListWrapper) {
    val taskObject: TaskListObject get() = itemWrapper.taskListObject.itemObj as TaskListObject
    val isSelected: Boolean get() = itemWrapper.isSelected
    /**
     * Example: an expired task yields false even when canSignDigitally() returns true.
     */
    val isActionable: Boolean get() = taskObject.run {
        !indicationExpired && canSignDigitally()
    }
}

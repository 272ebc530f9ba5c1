package util.tasklist.item

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

class TaskWrapperData(val itemWrapper: TaskListWrapper) {
    /**
     * The cast throws if the wrapped value is null or not a TaskListObject.
     */
    val taskObject: TaskListObject get() = itemWrapper.taskListObject.value as TaskListObject
    val isSelected: Boolean get() = itemWrapper.selected
    /**
     * Expired tasks are never actionable, even when digital signing is possible.
     */
    val isActionable: Boolean get() = taskObject.run {
        !isIndicationExpired && canSignDigitally()
    }
}

package util.tasklist.model

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper

/**
 * State of the task list overview.
 */
data class TaskListOverviewUIModel(
    val taskListItems: List<TaskListWrapper>? = ArrayList(),
    val containsUnknownItems: Boolean = false,
    val buttonConfig: TaskListOverviewButtonConfig? = null
)

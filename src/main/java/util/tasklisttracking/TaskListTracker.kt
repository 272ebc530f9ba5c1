package util.tasklisttracking

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

/**
 * Interface for tracking task list events.
 */
interface TaskListTracker {

    /**
     * Track the overview state of the task list.
     */
    fun trackTaskListOverview()

    /**
     * Track the signing action of the task list.
     * @param taskList the task list to track signing action for.
     */
    fun trackSigningAction(taskList: TaskList?)

    /**
     * Track the details action of the task list.
     * @param taskListObject the task list object to track details action for.
     */
    fun trackDetailsAction(taskListObject: TaskListObject?)

    /**
     * Track the summary overview state of the task list.
     */
    fun trackSummaryOverview()
}

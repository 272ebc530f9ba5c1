/*
 * Fans each task list call out to every tracker in the delegate list, in list order, passing the
 * arguments unchanged; an empty list turns every call into a no-op.
 */
package util.tasklisttracking

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

/**
 * Composite Task List Tracker.
 */
class CompositeTaskListTracker(private val delegates: List<TaskListTracker>) : TaskListTracker {

    override fun trackTaskListOverview() {
        // If one delegate throws, forEach stops and the later delegates miss the call.
        delegates.forEach { it.trackTaskListOverview() }
    }

    override fun trackDetailsAction(taskListObject: TaskListObject?) {
        delegates.forEach { it.trackDetailsAction(taskListObject) }
    }

    override fun trackSummaryOverview() {
        delegates.forEach { it.trackSummaryOverview() }
    }

    override fun trackSigningAction(taskList: TaskList?) {
        delegates.forEach { it.trackSigningAction(taskList) }
    }
}

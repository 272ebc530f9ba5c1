/*
 * Sends task list analytics through a StateTracker: the two overview calls track a state key, and
 * the two action calls track an action key with a products parameter. The products string lists
 * item types as ";type;;;eventNNN=count", using event302 for one opened task and event301 for
 * per-type counts across a signed list. A null argument still sends the action, with an empty map.
 */
package util.tasklisttracking

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.tracker.StateTracker

/**
 * Analytics Task List Tracker.
 */
class AnalyticsTaskListTracker(private val analyticsManager: StateTracker) : TaskListTracker {

    override fun trackTaskListOverview() {
        analyticsManager.trackState(AnalyticsStateCase.TASKLIST_OVERVIEW.key)
    }

    override fun trackDetailsAction(taskListObject: TaskListObject?) {
        analyticsManager.trackAction(AnalyticsActionCase.TASKLIST_DETAILS_ACTION.key, buildDetailsParams(taskListObject))
    }

    override fun trackSummaryOverview() {
        analyticsManager.trackState(AnalyticsStateCase.TASKLIST_SUMMARY_OVERVIEW.key)
    }

    override fun trackSigningAction(taskList: TaskList?) {
        analyticsManager.trackAction(AnalyticsActionCase.TASKLIST_SIGNING_ACTION.key, buildSigningParams(taskList))
    }

    /**
     * Example: a task of type X gives ";X;;;event302=1" under the "&&products" key.
     */
    private fun buildDetailsParams(taskListObject: TaskListObject?): Map<String, Any> {
        return taskListObject?.let {
            mapOf(PRODUCTS_KEY to ";${it.type};;;event302=1")
        } ?: emptyMap()
    }

    private fun buildSigningParams(taskList: TaskList?): Map<String, Any> {
        // Walks four nesting levels down to the leaf items, drops those without a type and counts
        // each type in first-seen order. Example: types X, X, Y and one null give {X=2, Y=1}.
        return taskList?.let {
            val items = it.taskListItems
                .flatMap { signtype -> signtype.items }
                .flatMap { dates -> dates.items }
                .flatMap { signable -> signable.items }
                .mapNotNull { item -> item.type }
                .groupingBy { type -> type }
                .eachCount()

            val productsValue = buildString {
                items.entries.forEachIndexed { index, entry ->
                    append(";${entry.key};;;event301=${entry.value}")

                    // The comma goes only between entries, so the example yields
                    // ";X;;;event301=2,;Y;;;event301=1"; no typed items yield an empty string.
                    if (index < items.size - 1) {
                        append(",")
                    }
                }
            }

            hashMapOf(PRODUCTS_KEY to productsValue)
        } ?: mapOf()
    }

    private companion object {
        const val PRODUCTS_KEY = "&&products"
    }
}

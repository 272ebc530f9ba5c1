/*
 * Sends the same four task list calls through the shared Analytics API. Overview calls become
 * screen views of fixed view events. Action calls become screen actions that AnalyticsEventFactory
 * builds from an event and a products parameter map. The parameter strings match those of
 * AnalyticsTaskListTracker, so both trackers can feed a CompositeTaskListTracker without differing
 * payloads.
 */
package util.tasklisttracking

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

/**
 * Task List Tracker using the Shared Analytics.
 */
class SharedTaskListTracker(private val analytics: Analytics) : TaskListTracker {

    override fun trackTaskListOverview() {
        analytics.trackScreenView(AnalyticsEvents.TaliEvents.TaliViews.TaliViewEvent())
    }

    override fun trackDetailsAction(taskListObject: TaskListObject?) {
        // A null task list object gives an empty parameter map, but the event is still created and
        // sent.
        val event = AnalyticsEventFactory.create(
            AnalyticsEvents.TaskListEvents.TaskListActionEvents.TaskDetailsEvent(),
            buildDetailsParams(taskListObject)
        )
        analytics.trackScreenAction(event)
    }

    override fun trackSummaryOverview() {
        analytics.trackScreenView(AnalyticsEvents.TaliEvents.TaliViews.TaliOverviewViewEvent())
    }

    override fun trackSigningAction(taskList: TaskList?) {
        val event = AnalyticsEventFactory.create(
            AnalyticsEvents.TaskListEvents.TaskListActionEvents.SignedSignItemTypesEvent(),
            buildSigningParams(taskList)
        )
        analytics.trackScreenAction(event)
    }

    /**
     * Example: type X gives ";X;;;event302=1" under "&&products".
     */
    private fun buildDetailsParams(taskListObject: TaskListObject?): Map<String, Any> {
        return taskListObject?.let {
            mapOf(PRODUCTS_KEY to ";${it.type};;;event302=1")
        } ?: emptyMap()
    }

    private fun buildSigningParams(taskList: TaskList?): Map<String, Any> {
        // Flattens the nested lists down to the leaf items, skips those with a null type and
        // counts each type in first-seen order; types X, X, Y give {X=2, Y=1}.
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

                    // With no trailing comma the example becomes
                    // ";X;;;event301=2,;Y;;;event301=1"; a list without typed items puts an empty
                    // string under the key.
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

/*
 * Provides the TaskListTracker as a CompositeTaskListTracker over two trackers. One is built on
 * the shared Analytics and the other on a StateTracker, both resolved from the Koin scope.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.tasklisttracking.AnalyticsTaskListTracker
import util.tasklisttracking.CompositeTaskListTracker
import util.tasklisttracking.SharedTaskListTracker
import util.tasklisttracking.TaskListTracker
import util.tracker.StateTracker

object AnalyticsFactory {
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        params: DefinitionParameters,
    ): TaskListTracker {
        // The StateTracker is resolved and wrapped before Analytics is looked up, and a failure in
        // either lookup stops the creation.
        val analyticsManager: StateTracker = scope.get()
        val analyticsTracker = AnalyticsTaskListTracker(analyticsManager)
        val analytics: Analytics = scope.get()
        return CompositeTaskListTracker(
            listOf(
                SharedTaskListTracker(analytics),
                analyticsTracker,
            ),
        )
    }
}

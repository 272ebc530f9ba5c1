/*
 * Screens pass each ScreenEvent to dispatch and observe the resulting OverviewAction values
 * through actions.
 */
package util.tasklist.view

import androidx.lifecycle.LiveData
import util.tasklist.model.OverviewAction
import util.tasklist.model.ScreenEvent

/**
 * Converts [ScreenEvent]s to [OverviewAction]s.
 */
internal interface OverviewViewModel {

    val actions: LiveData<OverviewAction>

    val taskCount: Int

    fun dispatch(screenEvent: ScreenEvent)
}

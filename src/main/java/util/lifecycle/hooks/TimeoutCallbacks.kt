package util.lifecycle.hooks

import android.app.Activity
import android.os.Bundle
import util.lifecycle2.FilteredActivityCallbacks
import org.koin.core.qualifier.named
import util.timer.TimerControl
import util.timer.TimerListener

/**
 * Handles callbacks for the Activities and notifies
 * [TimerControl] of the changes.
 * The [timeoutFilter] limits the activities that this
 * callback will be triggered for to those implementing [TimerListener].
 */
class TimeoutCallbacks : FilteredActivityCallbacks(timeoutFilter) {

    /**
     * Resolved from the registry by qualifier on every access.
     */
    private val timeoutManager: TimerControl
        get() = getKoin()._scopeRegistry.rootScope.get<TimerControl>(named("application_timeout_manager"))

    /**
     * This callback is called when an activity is created.
     * Checks if there is some state information available to restore.
     *
     * You must also use [TimeoutCallbacks.onSaveState] method to save the
     * state for restoration.
     */
    override fun onCreated(activity: Activity, state: Bundle?) {
        // On a fresh start the state is null and nothing is restored.
        if (state != null) {
            timeoutManager.restoreTimerState(state)
        }

        super.onCreated(activity, state)
    }

    /**
     * This callback is called when an activity needs to save its state for restoration.
     */
    override fun onSaveState(activity: Activity, state: Bundle) {
        timeoutManager.saveTimerState(state)
        super.onSaveState(activity, state)
    }

    /**
     * Registers the current [Activity] as a [TimerListener] with [TimerControl]
     * so it receives events triggered by the [TimerControl] component.
     * This gets triggered every time an [Activity] is resumed.
     */
    override fun onResumed(activity: Activity) {
        super.onResumed(activity)

        // The cast cannot fail here, because timeoutFilter only lets activities that implement
        // TimerListener through. The activity is added again on every resume.
        timeoutManager.startTimer(activity as TimerListener)
    }

    /**
     * Touches the [TimerControl] every time a matching activity is paused.
     */
    override fun onPaused(activity: Activity) {
        // Each pause of a matching activity touches the timer before the base hook runs.
        timeoutManager.stopTimer()
        super.onPaused(activity)
    }
}

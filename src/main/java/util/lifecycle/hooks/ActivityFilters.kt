package util.lifecycle.hooks

import android.app.Activity
import util.timer.TimerListener

/**
 * Matches if an activity implements [TimerListener]
 */
val timeoutFilter: (Activity) -> Boolean = { activity ->
    activity is TimerListener
}

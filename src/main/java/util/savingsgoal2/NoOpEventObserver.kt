package util.savingsgoal2

import androidx.lifecycle.Observer

import util.savingsui.LaunchEvent

// Ignores every event it receives.
object NoOpEventObserver : Observer<LaunchEvent> {
    override fun onChanged(event: LaunchEvent) {}
}

/*
 * Implements StateTracker with both methods ignoring their key and map and only calling doNothing.
 */
package util.logging

import util.extensions.doNothing
import util.tracker.StateTracker

class NoOpStateTracker : StateTracker {

    override fun trackState(stateKey: String, map: Map<String, Any>?) {
        doNothing()
    }

    override fun trackAction(actionKey: String, map: Map<String, Any>?) {
        doNothing()
    }
}

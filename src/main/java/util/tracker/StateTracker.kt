/*
 * Contract for recording named states and actions, where the map defaults to null.
 */
package util.tracker

interface StateTracker {

    fun trackState(stateKey: String, map: Map<String, Any>? = null)

    fun trackAction(actionKey: String, map: Map<String, Any>? = null)

    companion object
}

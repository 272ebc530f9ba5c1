/*
 * These are the two states DepotEventViewModel emits after a continue or retry event.
 */
package util.depot2

sealed class DepotState {
    object ContinueState : DepotState()

    object RetryState : DepotState()
}

/*
 * These are depot screen actions, and DepotEventViewModel maps each one to a DepotState.
 */
package util.depot2

sealed class DepotEvent {
    object ContinueEvent : DepotEvent()
    object RetryEvent : DepotEvent()
}

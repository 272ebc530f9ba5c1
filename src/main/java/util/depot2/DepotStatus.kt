/*
 * This is the depot detail result BaseDepotStatusViewModel publishes, mapped from
 * DepotDetailsDataStatus.
 */
package util.depot2

sealed class DepotStatus {
    object CompleteStatus : DepotStatus()
    object IncompleteStatus : DepotStatus()
}

package util.navigation15

/**
 * Only Completed exists, a singleton with no payload.
 */
sealed class FlowAction {
    object Completed : FlowAction()
}

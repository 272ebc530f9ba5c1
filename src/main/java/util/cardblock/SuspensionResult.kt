package util.cardblock

/**
 * Represents the final, one-time result of the suspension process, which should trigger
 * a single action, like closing the screen or notifying the parent feature.
 */
sealed class SuspensionResult {
    /**
     * Indicates the user has cancelled the suspension. The UI should be closed.
     */
    object Cancelled : SuspensionResult()

    /**
     * Indicates the suspension was confirmed and successful. The UI should be closed,
     * and the parent feature should be notified of the success.
     */
    object Confirmed : SuspensionResult()
}

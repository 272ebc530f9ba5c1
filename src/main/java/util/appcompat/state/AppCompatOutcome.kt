package util.appcompat.state

/**
 * Final verdict: approved, or rejected with the specific rejected state.
 */
sealed class AppCompatOutcome {
    object Approved : AppCompatOutcome()
    data class Rejected(
        val state: StatusContent.Rejected
    ) : AppCompatOutcome()
}

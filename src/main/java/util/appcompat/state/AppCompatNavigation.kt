/*
 * Pairs a compatibility state with where to go next: dismiss, proceed, cancel or an info page.
 */
package util.appcompat.state

data class AppCompatNavigation(val state: StatusContent, val target: AppCompatTarget) {
    sealed class AppCompatTarget {
        object Dismiss : AppCompatTarget()

        object Proceed : AppCompatTarget()

        object Cancel : AppCompatTarget()

        data class InfoPageTarget(val tcmId: String) : AppCompatTarget()
    }
}

package util.navigation6

import androidx.fragment.app.FragmentActivity

/**
 * [FinishActivityIntent] is a navigation intent that indicates finishing the current activity. This
 * intent has no payload.
 *
 * @constructor
 * @param removeTask Whether to remove the task of the current activity or not.
 */
class FinishActivityIntent(
    private val removeTask: Boolean = false
) : NavigationIntent<Unit>(destinationClass = Unit::class, payload = null) {
    /**
     * finishAndRemoveTask also drops the task from recents; finish leaves the task and any
     * activities below in place.
     */
    fun navigate(activity: FragmentActivity) {
        if (removeTask) {
            activity.finishAndRemoveTask()
        } else {
            activity.finish()
        }
    }

    /**
     * Equality depends on removeTask alone; hashCode maps true to 1 and false to 0 to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is FinishActivityIntent && removeTask == other.removeTask
    }

    override fun hashCode(): Int {
        return if (removeTask) 1 else 0
    }

    override fun toString(): String {
        return "FinishActivityIntent(removeTask=$removeTask)"
    }
}

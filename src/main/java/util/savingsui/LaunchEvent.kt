/*
 * Closed set of launch events; both variants carry a navigation intent of any type parameter.
 */
package util.savingsui

import util.navigation6.NavigationIntent

sealed class LaunchEvent {
    data class LaunchCreateSavingsGoal(
        val navigationIntent: NavigationIntent<*>,
    ) : LaunchEvent()

    data class LaunchCreateSavingsGoalAndClearStack(
        val navigationIntent: NavigationIntent<*>,
    ) : LaunchEvent()
}

/*
 * Models the possible navigation outcomes as a sealed hierarchy. Each destination subclass wraps
 * one navigation intent in an Event, and NavigateNone stands for having nowhere to go. Because the
 * class is sealed, a when expression over it can be exhaustive, so adding a subclass makes every
 * such expression handle the new case.
 */
package util.actions

import util.event.Event
import util.navigation6.NavigationIntent

sealed class NavigationAction {

    /**
     * The star projection lets every destination accept an intent with any type argument.
     */
    data class NavigateToTransfer(
        val navigationIntent: Event<NavigationIntent<*>>
    ) : NavigationAction()

    data class NavigateToSelfService(
        val navigationIntent: Event<NavigationIntent<*>>
    ) : NavigationAction()

    data class NavigateToSavingsSelfService(
        val navigationIntent: Event<NavigationIntent<*>>
    ) : NavigationAction()

    data class NavigateToMutationGraphScreen(
        val navigationIntent: Event<NavigationIntent<*>>
    ) : NavigationAction()

    data class NavigateToWithdraw(
        val navigationIntent: Event<NavigationIntent<*>>
    ) : NavigationAction()

    data class NavigateToSave(
        val navigationIntent: Event<NavigationIntent<*>>
    ) : NavigationAction()

    data class NavigateToCreateSavingsGoal(
        val navigationIntent: Event<NavigationIntent<*>>
    ) : NavigationAction()

    data class NavigateToEditSavingsGoal(
        val navigationIntent: Event<NavigationIntent<*>>
    ) : NavigationAction()

    data class NavigateToSavingsGoalCompleteActivity(
        val navigationIntent: Event<NavigationIntent<*>>
    ) : NavigationAction()

    /**
     * Holds no data, so it is a singleton object that is matched with is or by identity.
     */
    object NavigateNone : NavigationAction()
}

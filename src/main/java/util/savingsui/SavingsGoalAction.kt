/*
 * Sealed action type with one parameterless singleton case, Triggered.
 */
package util.savingsui

sealed class SavingsGoalAction {
    object Triggered : SavingsGoalAction()
}

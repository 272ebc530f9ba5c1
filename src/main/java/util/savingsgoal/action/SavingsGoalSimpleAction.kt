/*
 * Three argument-free click events; as objects, each has one shared instance.
 */
package util.savingsgoal.action

sealed class SavingsGoalSimpleAction {
    object OnConfirmClicked: SavingsGoalSimpleAction()

    object OnHelpClicked: SavingsGoalSimpleAction()

    object OnDismissClicked: SavingsGoalSimpleAction()

}

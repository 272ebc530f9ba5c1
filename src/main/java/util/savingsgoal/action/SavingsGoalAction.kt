/*
 * Defines the closed set of events a savings goal screen can send. Text edits and focus changes
 * carry the current input, and the save click carries both fields as raw strings. Parameterless
 * presses are singleton objects.
 */
package util.savingsgoal.action

import util.savings.UserInputData

sealed class SavingsGoalAction {
    data class OnNameEditTextChanged(val nameText: String) : SavingsGoalAction()
    data class OnAmountEditTextChanged(val amountText: String) : SavingsGoalAction()
    data class OnFocusOfNameInputChanged(val userInput: UserInputData) : SavingsGoalAction()
    data class OnFocusOfAmountInputChanged(val userInput: UserInputData) : SavingsGoalAction()
    data class OnSaveButtonClicked(val goalName: String, val goalAmount: String) : SavingsGoalAction()

    object OnInfoPressed : SavingsGoalAction()
    object OnBackPressed : SavingsGoalAction()
    object OnCancelPressed : SavingsGoalAction()
    object OnRetryPressed : SavingsGoalAction()
}

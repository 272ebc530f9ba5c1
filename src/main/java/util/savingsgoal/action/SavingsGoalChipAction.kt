/*
 * Lists chip events: selecting a preset chip or the create-your-own chip, each with its chip text,
 * or deselecting without any data.
 */
package util.savingsgoal.action

sealed class SavingsGoalChipAction {
    data class OnChipSelected(val selectedChip: String): SavingsGoalChipAction()

    data class OnCreateYourOwnGoalChipSelected(val selectedChip: String): SavingsGoalChipAction()

    object OnChipDeselected: SavingsGoalChipAction()
}

/*
 * Events carrying either an integer result code or a SavingsTargetFormatter as the completed-goal
 * UI model.
 */
package util.savingsui

import util.savingsgoal.presentation.SavingsTargetFormatter

sealed class SavingsGoalEvent {
    data class FinishActivityWithResult(
        val resultCode: Int,
    ) : SavingsGoalEvent()

    data class PopulateSavingsGoalCompleteUI(
        val uiModel: SavingsTargetFormatter
    ) : SavingsGoalEvent()
}

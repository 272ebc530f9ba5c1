/*
 * Closed set of eleven screen states; exhaustive when-expressions over it must handle every case.
 */
package util.savingsui

import util.savingsgoal.presentation.SavingsGoalErrorDialogMapper

sealed class ScreenState {

    object Idle : ScreenState()
    /**
     * The goal name may be null, while the amount is always a non-null string.
     */
    data class PopulateEditUI(
        val existingGoalName: String?,
        val existingGoalAmount: String
    ) : ScreenState()

    /**
     * Data class equality compares the lambda by reference, so two error states with distinct
     * lambdas are never equal.
     */
    data class ShowErrorState(
        val errorInfoUiModel: SavingsGoalErrorDialogMapper,
        val onErrorActionClick: () -> Unit,
    ) : ScreenState()

    data class FinishActivityWithResult(
        val resultCode: Int,
    ) : ScreenState()

    object Dismissed : ScreenState()

    /**
     * The name and amount validation results each carry their own save-button flag.
     */
    data class SavingsTargetNameValidated(
        val nameTextInput: String,
        val showInvalidNameFormatError: Boolean,
        val isSaveButtonEnabled: Boolean
    ) : ScreenState()

    data class SavingsTargetAmountValidated(
        val amountTextInput: String,
        val showInvalidAmountFormatError: Boolean,
        val isSaveButtonEnabled: Boolean
    ) : ScreenState()

    object Cancelled : ScreenState()
    object Loading : ScreenState()
    object Saved : ScreenState()
    object Reset : ScreenState()
}

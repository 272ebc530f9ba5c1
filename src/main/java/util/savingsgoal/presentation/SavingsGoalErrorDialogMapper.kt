/*
 * Turns a savings goal error type into the content of the dialog to show: title, subtitle and
 * button label as string resources, plus a raw resource icon. The constructor fixes the type, and
 * getErrorDialog picks one of three builders. No-connection has its own texts and icon. The other
 * two types share the generic title, the fallback text and the alert icon.
 */
package util.savingsgoal.presentation

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.CreateSavingsGoalViewModel.SavingsGoalErrorType
import util.savings.SavingsGoalErrorInfo
import util.state2.UiText

class SavingsGoalErrorDialogMapper(private val errorType: SavingsGoalErrorType) {

    fun getErrorDialog(): SavingsGoalErrorInfo {
        // The when has no else branch, so it must be exhaustive over SavingsGoalErrorType. Adding
        // a constant stops compilation until a branch is added here.
        return when (errorType) {
            SavingsGoalErrorType.NO_INTERNET_CONNECTION -> createNoConnectionDialog()
            SavingsGoalErrorType.NETWORK_ERROR -> createNetworkErrorDialog()
            SavingsGoalErrorType.SERVER_ERROR -> createServerErrorDialog()
        }
    }

    private fun createNoConnectionDialog(): SavingsGoalErrorInfo {
        return SavingsGoalErrorInfo(
            title = UiText.StringResourceText(R.string.core_dialog_errorInternetTitle),
            subtitle = UiText.StringResourceText(R.string.core_dialog_errorInternetText),
            buttonText = UiText.StringResourceText(R.string.core_button_retry),
            icon = R.raw.feedback_error_noconnection
        )
    }

    private fun createNetworkErrorDialog(): SavingsGoalErrorInfo {
        return SavingsGoalErrorInfo(
            title = UiText.StringResourceText(R.string.core_dialog_errorGenericTitle),
            subtitle = UiText.StringResourceText(R.string.core_dialog_technicalErrorFallbackText),
            buttonText = UiText.StringResourceText(R.string.core_button_retry),
            icon = R.raw.feedback_alert
        )
    }

    /**
     * Matches the network error dialog except for the button. NETWORK_ERROR shows a retry label,
     * while SERVER_ERROR shows an OK label.
     */
    private fun createServerErrorDialog(): SavingsGoalErrorInfo {
        return SavingsGoalErrorInfo(
            title = UiText.StringResourceText(R.string.core_dialog_errorGenericTitle),
            subtitle = UiText.StringResourceText(R.string.core_dialog_technicalErrorFallbackText),
            buttonText = UiText.StringResourceText(R.string.core_button_ok),
            icon = R.raw.feedback_alert
        )
    }

}

/*
 * Describes what the error screen shows. OnShowScreen defaults to the general error type and a
 * back-to-app button label. failureUrl stays null unless a caller supplies one.
 */
package util.screen

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryFragmentUiState

sealed class ErrorScreenState {
    data class OnShowScreen(
        val errorType: DirectSigningEntryFragmentUiState.ErrorType =
            DirectSigningEntryFragmentUiState.ErrorType.GENERAL,
        @StringRes val buttonTextId: Int = R.string.inappsigning_button_backToApp,
        val failureUrl: String? = null
    ) : ErrorScreenState()
}

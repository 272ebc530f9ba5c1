/*
 * Signing actions: three commands with no data for confirming, continuing and cancelling, plus
 * cases carrying signing data for navigation or an error model to show.
 */
package util.signing4

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.ErrorUiModel
import util.payments.SigningData

sealed class SigningAction {
    object ConfirmSigning : SigningAction()
    object ContinueSigning : SigningAction()
    object CancelSigning : SigningAction()

    data class NavigateToSigning(val data: SigningData) : SigningAction()
    data class ShowError(val errorUiModel: ErrorUiModel) : SigningAction()
}

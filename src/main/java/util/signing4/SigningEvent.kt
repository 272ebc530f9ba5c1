/*
 * Signing events, one for each SigningAction case with the same payload: SigningData for
 * navigation and ErrorUiModel for showing errors.
 */
package util.signing4

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.ErrorUiModel
import util.payments.SigningData

sealed class SigningEvent {
    object ContinueEvent : SigningEvent()
    object ConfirmEvent : SigningEvent()
    object CancelEvent : SigningEvent()

    data class NavigateEvent(val data: SigningData) : SigningEvent()
    data class ShowErrorEvent(val errorUiModel: ErrorUiModel) : SigningEvent()
}

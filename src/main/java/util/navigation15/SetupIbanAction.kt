package util.navigation15

import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.IbanTextInputModel

/**
 * Either sets up an IBAN input field from a model, or signals Idle with no payload.
 */
sealed class SetupIbanAction {
    data class SetupIbanInputField(val model: IbanTextInputModel) : SetupIbanAction()
    object Idle : SetupIbanAction()
}

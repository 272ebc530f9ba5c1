/*
 * Runs the account-number entry step. The view sends RegistrationEvent values to handleEvent,
 * which restores or saves state, reacts to typed text or submits. Screen state lives in a single
 * AccountNumberState LiveData. Commands for the view, such as setting up or resetting the input
 * field, go out through events. Screen changes are posted to the shared ScanViewModel. All
 * stripping, validation and parsing use the one IbanTextInputModel in the companion object. The
 * input field is only set up once InitWithState has been handled, because restoreState is the only
 * place that emits SetupIbanInputField.
 */
package util.ui2

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.IbanTextInputModel
import util.action3.RegistrationEvent
import util.analytics15.AnalyticsTracker
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.event.Event
import util.extensions.exhaustive
import util.iban.IbanValidator
import util.navigation14.DeviceBindingIdnVNavigator
import util.navigation15.SetupIbanAction
import util.result2.AccountNumberState

internal class AccountNumberViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val analytics: AnalyticsTracker
) : ViewModel(), HasScanViewModel {


    /**
     * Navigation requests are posted here rather than to events, and viewModel exposes them so the
     * hosting screen can observe them on their own.
     */
    private val navigator = ScanViewModel(router)
    override val viewModel: ScanViewModel
        get() = navigator

    private val _events = MutableLiveData<Event<SetupIbanAction>>()
    val events: LiveData<Event<SetupIbanAction>> get() = _events

    private val _state = MutableLiveData<AccountNumberState>()
    val state: LiveData<AccountNumberState> get() = _state

    fun handleEvent(event: RegistrationEvent) {
        when (event) {
            is RegistrationEvent.InitWithState -> restoreState(event.savedState)
            is RegistrationEvent.NewAccountNumberInput -> onAccountNumberChanged(event.accountNumber)
            is RegistrationEvent.SaveViewState -> saveState(event.saveState)
            is RegistrationEvent.Reset -> submit()
        }.exhaustive
    }

    init {
        // The first state comes from the input model's mask. Next starts enabled only if the mask
        // alone is long enough once the separator and letter groups are stripped.
        _state.value = AccountNumberState(
            accountNumber = ibanInput.mask,
            isNextButtonEnabled = hasEnoughDigits(ibanInput.mask)
        )
    }

    private fun saveState(bundle: Bundle) {
        bundle.putParcelable("ACCOUNT_NUMBER_STATE", _state.value)
    }

    private fun onAccountNumberChanged(newAccountNumber: String) {
        // The full IBAN check runs only once enough characters are present. Shorter text is stored
        // with Next disabled and emits no event.
        if (hasEnoughDigits(newAccountNumber)) {
            val isIbanValid = IbanValidator.isValid(newAccountNumber.replace(ibanInput.separator, ""))
            _state.value = AccountNumberState(
                accountNumber = newAccountNumber,
                isNextButtonEnabled = isIbanValid
            )
            if (!isIbanValid) {
                // A complete-length but invalid IBAN also sends Idle, so the view can reset its
                // input feedback. A valid one sends no event.
                _events.value = Event(SetupIbanAction.Idle)
            }
        } else {
            _state.value = AccountNumberState(
                accountNumber = newAccountNumber,
                isNextButtonEnabled = false
            )
        }
    }

    private fun submit() {
        _state.value?.let {
            val accnt = it.accountNumber
            // The separator is removed before validation, but parseAccountNumber gets the
            // formatted text. Both must succeed: a null parse takes the Idle branch even when the
            // IBAN check passes.
            val isIbanValid = IbanValidator.isValid(accnt.replace(ibanInput.separator, ""))
            val accountNumber = ibanInput.parseAccountNumber(accnt)
            if (isIbanValid && accountNumber != null) {
                val store = RegistrationValue(
                    accountNumber = accountNumber
                )
                navigator.postIntent(Event(router.openCardNumber(store)))
            } else {
                _events.value = Event(SetupIbanAction.Idle)
            }
        }
        // This is sent on every Reset, including when state is null or the number is rejected.
        analytics.sendIdentityCompleteEvent()
    }

    private fun hasEnoughDigits(newAccountNumber: String): Boolean {
        // Only the characters left after removing the separator and both letter groups are
        // counted. For example, if the two digit amounts add up to 12, then 11 remaining
        // characters fails and 12 passes.
        val stripped = newAccountNumber
            .replace(ibanInput.separator, "")
            .replace(ibanInput.firstLetters, "")
            .replace(ibanInput.secondLetters, "")
        return stripped.length >= ibanInput.firstDigitAmount + ibanInput.secondDigitAmount
    }

    private fun restoreState(savedState: Bundle?) {
        analytics.sendIdentityStartEvent()
        // A null bundle, or one without this key, keeps the state built in init.
        savedState?.getParcelable<AccountNumberState>("ACCOUNT_NUMBER_STATE")?.let {
            _state.value = it
        }
        // This is emitted on every InitWithState, whether or not state was restored, so the view
        // sets up its input field again after recreation.
        _events.value = Event(SetupIbanAction.SetupIbanInputField(ibanInput))
    }

    companion object {
        private val ibanInput = IbanTextInputModel("NL", 2, "ABNA", 10, " ")
    }
}

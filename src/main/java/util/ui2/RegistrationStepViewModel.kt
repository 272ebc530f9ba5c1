/*
 * Confirms a re-entered passcode during registration. Init sends an analytics call and stores the
 * RegistrationValue, which carries the passCode chosen on the previous screen, in the
 * ConfirmPinState. A later passcode input is compared with that stored passCode. A match posts the
 * signing destination through the ScanViewModel. A mismatch emits Close on a separate LiveData for
 * the screen to observe. Init must come first, because input arriving before any stored data is
 * ignored.
 */
package util.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import util.action3.PasscodeEvent
import util.analytics15.AnalyticsTracker
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.extensions.exhaustive
import util.event.Event
import util.event.toEvent
import util.navigation14.DeviceBindingIdnVNavigator
import util.navigation15.CloseAction
import util.password.SecureCharBuffer
import util.result2.ConfirmPinState

/**
 * View model is responsible for handling navigation in registration flow
 */
class RegistrationStepViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val analytics: AnalyticsTracker
) : ViewModel(), HasScanViewModel {
    private val navigator = ScanViewModel(router)
    private val registrationState = MutableLiveData<ConfirmPinState>()

    override val viewModel: ScanViewModel
        get() = navigator

    private val navigationResult = MutableLiveData<Event<CloseAction>>()

    init {
        // Non-null initial state with null data, so setRegistration's copy yields a real state.
        registrationState.value = ConfirmPinState(null)
    }

    fun handleEvent(event: PasscodeEvent) {
        when (event) {
            is PasscodeEvent.PasscodeInput -> handlePin(event.pin)
            is PasscodeEvent.Init -> {
                // Analytics is sent before the data is stored.
                trackClose()
                setRegistration(event.data)
            }
        }.exhaustive
    }

    private fun handlePin(pin: SecureCharBuffer) {
        registrationState.value?.data?.let {
            // The match test relies on SecureCharBuffer's equality against the passCode stored in
            // the data.
            if (it.passCode == pin) {
                navigator.postIntent(router.openSigning(it).toEvent())
            } else {
                // A mismatch does not navigate and is only signalled through navigationResult.
                navigationResult.value = CloseAction.Close.toEvent()
            }
        }
    }

    fun getNavigationResult(): LiveData<Event<CloseAction>> = navigationResult

    private fun setRegistration(value: RegistrationValue) {
        registrationState.value = registrationState.value?.copy(data = value)
    }

    private fun trackClose() {
        analytics.sendDocumentUpload()
    }
}

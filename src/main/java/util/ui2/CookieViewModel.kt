/*
 * Holds registration data and a chosen passcode, then asks the router for the set-pin-entry
 * destination and posts it through the shared ScanViewModel. An Init action sends an analytics tap
 * and stores its RegistrationValue in the EnterPinUiState LiveData. A later passcode input copies
 * that stored value with the pin and navigates. Init must arrive first, because a pin that comes
 * before any stored data is silently dropped.
 */
package util.ui2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import util.action3.PasscodeAction
import util.analytics15.AnalyticsTracker
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.extensions.exhaustive
import util.formdata.NameValueContainer
import util.event.toEvent
import util.navigation14.DeviceBindingIdnVNavigator
import util.password.SecureCharBuffer
import util.result2.EnterPinUiState

/**
 * View model is responsible for handling navigation actions in registration flow
 */
class CookieViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val analytics: AnalyticsTracker,
    private val cookieStoreManager: NameValueContainer
) : ViewModel(), HasScanViewModel {
    private val navigator = ScanViewModel(router, cookieStoreManager)
    private val registrationState = MutableLiveData<EnterPinUiState>()

    init {
        // Starts with a non-null state holding null data, so the copy in updateCookieChoice has an
        // object to copy. Otherwise the safe call would leave the state null forever.
        registrationState.value = EnterPinUiState(null)
    }

    override val viewModel: ScanViewModel
        get() = navigator

    fun handleEvent(event: PasscodeAction) {
        when (event) {
            is PasscodeAction.Init -> {
                trackSkip()
                updateCookieChoice(event.data)
            }
            is PasscodeAction.PasscodeInput2 -> setPinAndNavigate(event.pin)
        }.exhaustive
    }

    private fun updateCookieChoice(value: RegistrationValue) {
        registrationState.value = registrationState.value?.copy(data = value)
    }

    private fun setPinAndNavigate(pin: SecureCharBuffer) {
        // Without earlier Init data, nothing is posted and the pin is not kept anywhere.
        registrationState.value?.data?.let {
            val data = it.copy(passCode = pin)
            navigator.postIntent(router.openSetPinEntry(data).toEvent())
        }
    }

    private fun trackSkip() {
        analytics.sendConfirmTap()
    }
}

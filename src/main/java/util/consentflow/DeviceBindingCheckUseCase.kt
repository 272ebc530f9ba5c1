/*
 * Tells whether the device is bound by asking the auth service if biometrics can be used for the
 * selected profile. Each read of isDeviceBound builds a new Single, and with no profile it emits
 * false without calling the service.
 */
package util.consentflow

import com.calrinor.nl.mobile.payments.lib.utils.NoneOption
import com.calrinor.nl.mobile.payments.lib.utils.Some
import io.reactivex.Single
import util.network.AuthService

class DeviceBindingCheckUseCase(
    private val deviceBindingAuthorizationManager: AuthService,
    private val getCurrentProfileUseCase: ProfileProvider,
) {
    val isDeviceBound: Single<Boolean>
        get() = getCurrentProfileUseCase.currentProfile.map { option ->
            when (option) {
                is Some -> deviceBindingAuthorizationManager.canUseBiometrics(option.value)
                NoneOption -> false
                else -> throw NoWhenBranchMatchedException()
            }
        }
}

/*
 * Immutable snapshot of a signing screen holding data, profile, a binding state and the current
 * call group. token may be omitted, but loadingStep has no default and must be passed, even as
 * null.
 */
package util.result2

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

data class SigningUiState(
    val data: RegistrationValue?,
    val profile: UserProfile?,
    val networkState: BindingState,
    val currentApiCallGroup: Int,
    val token: String? = null,
    val loadingStep: Int?
) {

    override fun toString(): String =
        "DeviceBindingIdnVSigningUIState(data=$data, profile=$profile, networkState=$networkState" +
            ", currentApiCallGroup=$currentApiCallGroup, token=$token, loadingStep=$loadingStep)"
}

/*
 * Closed set of continue-step outcomes; only Continue carries data, a registration value and a
 * biometrics flag.
 */
package util.action3

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

sealed class ContinueAction {
    object Dismiss : ContinueAction()
    data class Continue(val data: RegistrationValue, val withBiometrics: Boolean) : ContinueAction()
    object Proceed : ContinueAction()
}

/*
 * Computes the flag that TaskListSignItemFactory stores as needsEdentifier. It is true only for a
 * digitally signable task that has signing methods, when none of those methods is a soft token or
 * a bound device whose biometrics the task's profile can use.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.network.AuthService

class SigningEligibilityChecker(private val deviceBindingAuthorizationManager: AuthService) {
    fun isSigningAllowed(taskListObject: TaskListObject): Boolean {
        val digitalChecked: Boolean =
            taskListObject.signingMethods?.let { taskListObject.canSignDigitally() } ?: false
        return when {
            digitalChecked -> {
                var shown = true
                // Once shown is cleared it never returns to true, so a single matching method
                // among several decides the result.
                taskListObject.signingMethods?.forEach {
                    if (DeviceType.SOFTTOKEN == it.signingMethod.deviceType) {
                        shown = false
                    }

                    if (DeviceType.isBoundDeviceType(it.signingMethod.deviceType) &&
                        deviceBindingAuthorizationManager.canUseBiometrics(taskListObject.profile)
                    ) {
                        shown = false
                    }
                }
                shown
            }
            else -> false
        }
    }
}

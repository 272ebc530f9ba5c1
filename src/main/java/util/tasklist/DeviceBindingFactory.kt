package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SigningEligibilityChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeviceBindingFactory {
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): SigningEligibilityChecker {
        // The authorization manager is resolved by its parameter type, and one checker is shared as a single.
        return SigningEligibilityChecker(deviceBindingAuthorizationManager = scope.get())
    }
}

package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.onboardingscope.OnboardingScopeManager
import util.network.DeviceSessionService
import util.navigationtarget.ActivityTargetProvider
import util.navigationtarget.PersonalDetailsTargetProvider

/**
 * Full-flow ActivityTargetProvider; like the core module's PaymentServiceFactory, it needs an
 * OnboardingScopeManager, so resolution fails where none is defined.
 */
internal object PaymentServiceWithTokenFactory : (Scope, DefinitionParameters) -> ActivityTargetProvider {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ActivityTargetProvider {
        val deviceSessionService = scope.get<DeviceSessionService>()
        val onboardingScopeManager = scope.get<OnboardingScopeManager>()
        return PersonalDetailsTargetProvider(deviceSessionService, onboardingScopeManager)
    }
}

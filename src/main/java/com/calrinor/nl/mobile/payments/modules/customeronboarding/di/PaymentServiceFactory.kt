/*
 * Supplies ActivityTargetProvider as a DashboardTargetProvider built from the scope's
 * DeviceSessionService and OnboardingScopeManager; PpWrapperFactory requests this type to build
 * its document selection flow.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.network.DeviceSessionService
import util.navigationtarget.ActivityTargetProvider
import util.navigationtarget.DashboardTargetProvider
import util.onboardingscope.OnboardingScopeManager

object PaymentServiceFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): ActivityTargetProvider {
         return DashboardTargetProvider(scope.get<DeviceSessionService>(), scope.get<OnboardingScopeManager>())
    }
}

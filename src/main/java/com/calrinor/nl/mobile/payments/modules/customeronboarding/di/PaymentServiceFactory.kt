package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.network.DeviceSessionService
import util.navigationtarget.ActivityTargetProvider
import util.navigationtarget.DashboardTargetProvider
import util.onboardingscope.OnboardingScopeManager

object PaymentServiceFactory{ 
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): ActivityTargetProvider {
         // Returns a new DashboardTargetProvider, typed as ActivityTargetProvider, built from the
         // device session service and onboarding scope manager.
         return DashboardTargetProvider(scope.b<DeviceSessionService>(DeviceSessionService::class, null, null), scope.b<OnboardingScopeManager>(OnboardingScopeManager::class, null, null))
    }
}

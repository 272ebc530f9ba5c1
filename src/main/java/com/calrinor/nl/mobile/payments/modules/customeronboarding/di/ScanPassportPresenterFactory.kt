/*
 * Builds the passport scan view model, exposed as PassportScanViewModel, from one caller-supplied
 * value and six dependencies from the scope. The ScanNavigator it receives is whatever
 * ScanNavigator definition the scope holds; ErrorActionNavigationFactory produces one.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanProcessor
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.qe.COBScanPassportViewModel
import util.qd.PassportTracker
import util.passportrouting.ScanNavigator

object ScanPassportPresenterFactory {
    /**
     * The OnboardingDataDomain is not looked up in the scope; the caller must pass it as the first
     * definition parameter when requesting this view model.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): PassportScanViewModel = COBScanPassportViewModel(
        params.component1<OnboardingDataDomain>(),
        scope.get<PassportTracker>(),
        scope.get<DomainErrorTracker>(),
        scope.get<FailureTracker>(),
        scope.get<ScanNavigator>(),
        scope.get<SendIdentityDocumentUseCase>(),
        scope.get<PassportScanProcessor>(),
    )
}

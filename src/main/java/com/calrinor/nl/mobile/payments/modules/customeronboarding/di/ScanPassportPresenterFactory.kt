package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.ScanPassportUseCase
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.qe.ScanPassportViewModel
import util.scanpassportanalytics.ScanPassportTracker
import util.scanpassportrouter.ScanPassportRouter

object ScanPassportPresenterFactory {
    /**
     * Only the onboarding data comes from params; the other six come from scope. The declared type
     * is PassportScanViewModel, so ScanPassportViewModel must stay a subtype of it.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): PassportScanViewModel = ScanPassportViewModel(
        params.component1<OnboardingDataDomain>(),
        scope.get<ScanPassportTracker>(),
        scope.get<DomainErrorTracker>(),
        scope.get<FailureTracker>(),
        scope.get<ScanPassportRouter>(),
        scope.get<SendIdentityDocumentUseCase>(),
        scope.get<ScanPassportUseCase>(),
    )
}

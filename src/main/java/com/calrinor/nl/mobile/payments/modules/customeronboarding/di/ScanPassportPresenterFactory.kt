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
    fun create(scope: util.bfl.a, params: util.bfi.a): PassportScanViewModel = ScanPassportViewModel(
        params.a<OnboardingDataDomain>(),
        scope.b<ScanPassportTracker>(ScanPassportTracker::class, null, null),
        scope.b<DomainErrorTracker>(DomainErrorTracker::class, null, null),
        scope.b<FailureTracker>(FailureTracker::class, null, null),
        scope.b<ScanPassportRouter>(ScanPassportRouter::class, null, null),
        scope.b<SendIdentityDocumentUseCase>(SendIdentityDocumentUseCase::class, null, null),
        scope.b<ScanPassportUseCase>(ScanPassportUseCase::class, null, null),
    )
}

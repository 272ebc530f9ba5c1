package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.residencepermit.IdvBaseViewModel
import util.residencepermit.ScanResidencePermitViewModel
import util.scan.ScanResidencePermitUseCase
import util.trackresidence.HowToScanResidencePermitAnalyticsTracker

object ResidencePermitScanPresenterFactory {
    /**
     * Unlike the passport factory, nothing comes from params, so no onboarding data reaches this
     * view model. The declared type is IdvBaseViewModel, which ScanResidencePermitViewModel must
     * extend.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): IdvBaseViewModel = ScanResidencePermitViewModel(
        scope.b<HowToScanResidencePermitAnalyticsTracker>(HowToScanResidencePermitAnalyticsTracker::class, null, null),
        scope.b<DomainErrorTracker>(DomainErrorTracker::class, null, null),
        scope.b<FailureTracker>(FailureTracker::class, null, null),
        scope.b<SendIdentityDocumentUseCase>(SendIdentityDocumentUseCase::class, null, null),
        scope.b<ScanResidencePermitUseCase>(ScanResidencePermitUseCase::class, null, null),
    )
}

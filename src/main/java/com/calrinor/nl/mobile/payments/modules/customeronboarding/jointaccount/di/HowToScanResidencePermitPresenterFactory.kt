package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.residencepermit.IdvBaseViewModel
import util.residencepermit.ScanResidencePermitViewModel
import util.scan.ScanResidencePermitUseCase
import util.trackresidence.HowToScanResidencePermitAnalyticsTracker

/**
 * Unlike the passport and ID factories, this takes nothing from the second argument, so no
 * OnboardingDataDomain is passed in. The trackers and both use cases come from the first argument
 * by class.
 */
val HowToScanResidencePermitPresenterFactory: (util.bfl.a, util.bfi.a) -> IdvBaseViewModel = {
    it: util.bfl.a, _: util.bfi.a ->
    ScanResidencePermitViewModel(
        howToScanResidencePermitAnalyticsTracker = it.b<HowToScanResidencePermitAnalyticsTracker>(HowToScanResidencePermitAnalyticsTracker::class, null, null),
        domainErrorTracker = it.b<DomainErrorTracker>(DomainErrorTracker::class, null, null),
        failureTracker = it.b<FailureTracker>(FailureTracker::class, null, null),
        sendIdentityDocumentUseCase = it.b<SendIdentityDocumentUseCase>(SendIdentityDocumentUseCase::class, null, null),
        useCase = it.b<ScanResidencePermitUseCase>(ScanResidencePermitUseCase::class, null, null),
    )
}

package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.ScanPassportUseCase
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.navigation11.PassportViewModel
import util.scanpassport.analytics.ScanPassportTracker
import util.scanpassport.router.ScanPassportRouter

/**
 * Builds a PassportViewModel and exposes it as PassportScanViewModel. The OnboardingDataDomain
 * comes from the second argument, so callers must supply it on each request. The trackers, the
 * router and both use cases come from the first argument, keyed by class.
 */
val ScanPassportPresenterFactory: (util.bfl.a, util.bfi.a) -> PassportScanViewModel = { it, params ->
    PassportViewModel(
        onboardingDataDomain = params.a<OnboardingDataDomain>(),
        passportTracker = it.b<ScanPassportTracker>(ScanPassportTracker::class, null, null),
        domainErrorTracker = it.b<DomainErrorTracker>(DomainErrorTracker::class, null, null),
        failureTracker = it.b<FailureTracker>(FailureTracker::class, null, null),
        router = it.b<ScanPassportRouter>(ScanPassportRouter::class, null, null),
        sendIdentityDocumentUseCase = it.b<SendIdentityDocumentUseCase>(SendIdentityDocumentUseCase::class, null, null),
        scanPassportUseCase = it.b<ScanPassportUseCase>(ScanPassportUseCase::class, null, null),
    )
}

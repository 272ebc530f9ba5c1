package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanIdUseCase
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.idscan.ScanIdViewModelBase
import util.navigation10.ScanIdRouter
import util.scanid.JointAccountScanIdCardViewModel
import util.tracking4.ScanIdTracker

/**
 * This works like the passport factory, except the second argument must carry both an
 * OnboardingDataDomain and a DocumentSide. That way one factory serves each side of the document.
 * The trackers, the router and the use cases come from the first argument by class.
 */
val ScanIdPresenterFactory: (util.bfl.a, util.bfi.a) -> ScanIdViewModelBase = { it, params ->
    JointAccountScanIdCardViewModel(
        onboardingDataDomain = params.a<OnboardingDataDomain>(),
        side = params.b<DocumentSide>(),
        scanIdTracker = it.b<ScanIdTracker>(ScanIdTracker::class, null, null),
        domainErrorTracker = it.b<DomainErrorTracker>(DomainErrorTracker::class, null, null),
        failureTracker = it.b<FailureTracker>(FailureTracker::class, null, null),
        router = it.b<ScanIdRouter>(ScanIdRouter::class, null, null),
        sendIdentityDocumentUseCase = it.b<SendIdentityDocumentUseCase>(SendIdentityDocumentUseCase::class, null, null),
        scanIdUseCase = it.b<ScanIdUseCase>(ScanIdUseCase::class, null, null),
    )
}

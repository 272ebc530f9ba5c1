package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanProcessor
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.navigation11.JointAccountPassportViewModel
import util.qd.PassportTracker
import util.passportrouting.ScanNavigator

/**
 * Builds a JointAccountPassportViewModel and exposes it as PassportScanViewModel. The OnboardingDataDomain
 * comes from the second argument, so callers must supply it on each request. The trackers, the
 * router and both use cases come from the first argument, keyed by class.
 */
val ScanPassportPresenterFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> PassportScanViewModel = { it, params ->
    JointAccountPassportViewModel(
        onboardingDataDomain = params.component1<OnboardingDataDomain>(),
        tracker = it.get<PassportTracker>(),
        domainErrorTracker = it.get<DomainErrorTracker>(),
        failureTracker = it.get<FailureTracker>(),
        router = it.get<ScanNavigator>(),
        sendDocumentUseCase = it.get<SendIdentityDocumentUseCase>(),
        scanPassportUseCase = it.get<PassportScanProcessor>(),
    )
}

/*
 * Builds the joint account ID card scanning view model and returns it as ScanIdViewModelBase. It
 * needs two call parameters in this order: the OnboardingDataDomain first and the DocumentSide
 * second. The camera helper, both trackers, the router and the two use cases come from the scope
 * by type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanProcessor
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.idscan.ScanIdViewModelBase
import util.navigation10.OnboardingRouter
import util.scanid.JointAccountScanIdCardViewModel
import util.tracking4.CameraHelper

/**
 * Parameters (domain, side) map to onboardingDataDomain = domain and side = side. If they are
 * swapped, the casts fail, and with a single parameter component2 fails.
 */
val ScanIdPresenterFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> ScanIdViewModelBase = { it, params ->
    JointAccountScanIdCardViewModel(
        onboardingDataDomain = params.component1<OnboardingDataDomain>(),
        side = params.component2<DocumentSide>(),
        tracker = it.get<CameraHelper>(),
        domainErrorTracker = it.get<DomainErrorTracker>(),
        failureTracker = it.get<FailureTracker>(),
        router = it.get<OnboardingRouter>(),
        sendIdentityDocumentUseCase = it.get<SendIdentityDocumentUseCase>(),
        scanIdUseCase = it.get<ScanProcessor>(),
    )
}

/*
 * Builds the residence permit scanning view model and returns it as IdvBaseViewModel. Both use
 * cases, the domain error tracker and the failure tracker are resolved from the scope by type. The
 * call parameters are never read, so callers need pass none.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.residencepermit.IdvBaseViewModel
import util.residencepermit.COBHowToScanResidencePermitViewModel
import util.scan.ScanResidencePermitUseCase
import util.trackresidence.ImageCompressor

/**
 * The tracker argument is filled by the ImageCompressor definition, so that type must be
 * registered in the scope.
 */
val HowToScanResidencePermitPresenterFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> IdvBaseViewModel = {
    it: org.koin.core.scope.Scope, _: org.koin.core.parameter.DefinitionParameters ->
    COBHowToScanResidencePermitViewModel(
        tracker = it.get<ImageCompressor>(),
        domainErrorTracker = it.get<DomainErrorTracker>(),
        failureTracker = it.get<FailureTracker>(),
        sendIdentityDocumentUseCase = it.get<SendIdentityDocumentUseCase>(),
        scanResidencePermitUseCase = it.get<ScanResidencePermitUseCase>(),
    )
}

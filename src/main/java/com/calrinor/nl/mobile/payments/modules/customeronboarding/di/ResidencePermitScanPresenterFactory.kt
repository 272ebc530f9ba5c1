/*
 * Creates the residence permit scan view model, exposed as IdvBaseViewModel, from five
 * dependencies resolved from the scope and passed positionally in constructor order.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.residencepermit.IdvBaseViewModel
import util.residencepermit.COBHowToScanResidencePermitViewModel
import util.scan.ScanResidencePermitUseCase
import util.trackresidence.ImageCompressor

object ResidencePermitScanPresenterFactory {
    /**
     * Unlike the passport factory, this takes no definition parameters, so every argument must be
     * resolvable from the scope, including the SendIdentityDocumentUseCase that
     * SendIdentityDocumentUseCaseFactory builds.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): IdvBaseViewModel = COBHowToScanResidencePermitViewModel(
        scope.get<ImageCompressor>(),
        scope.get<DomainErrorTracker>(),
        scope.get<FailureTracker>(),
        scope.get<SendIdentityDocumentUseCase>(),
        scope.get<ScanResidencePermitUseCase>(),
    )
}

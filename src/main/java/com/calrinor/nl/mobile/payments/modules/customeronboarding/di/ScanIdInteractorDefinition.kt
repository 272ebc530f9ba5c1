/*
 * Builds the ID-card scan view model for one side of a document. The onboarding data and the
 * DocumentSide come from the caller as definition parameters. The send-document use case,
 * onboarding router, flow data repository and scan processor come from the scope. Unlike the
 * licence and selfie definitions, this one uses no ViewModelStore, so every invocation constructs
 * a new IdvScanIdCardViewModel.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanProcessor
import util.idvflow.IdvFlowDataRepository
import util.idscan.IdvScanIdCardViewModel
import util.idscan.ScanIdViewModelBase
import util.navigation10.OnboardingRouter
import util.idv.usecase.SendDocumentUseCase

/**
 * Dependency definition, builds [ScanIdViewModelBase].
 */
internal object ScanIdInteractorDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ScanIdViewModelBase> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ScanIdViewModelBase {
        val data: OnboardingDataDomain = parameters.component1()
        // Parameters are read by position, so callers must pass the data first and the side
        // second.
        val side: DocumentSide = parameters.component2()
        val useCase: SendDocumentUseCase = scope.get<SendDocumentUseCase>()
        val router: OnboardingRouter = scope.get<OnboardingRouter>()
        val repository: IdvFlowDataRepository = scope.get<IdvFlowDataRepository>()
        val scanIdUseCase: ScanProcessor = scope.get<ScanProcessor>()

        // The repository comes before the use case here, the reverse of the passport view model's
        // constructor.
        return IdvScanIdCardViewModel(data, side, repository, useCase, router, scanIdUseCase)
    }
}

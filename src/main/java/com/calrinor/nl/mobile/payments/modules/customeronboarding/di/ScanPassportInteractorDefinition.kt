/*
 * Builds the passport scan view model from the caller's onboarding data plus four dependencies
 * taken from the scope: the send-document use case, the ScanNavigator, the flow data repository
 * and the passport scan processor. Like the ID-card definition, it constructs
 * IdvScanPassportViewModel directly on each invocation instead of going through a ViewModelStore.
 * Callers see the result as PassportScanViewModel.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanProcessor
import util.idvflow.IdvFlowDataRepository
import util.passportscan.IdvScanPassportViewModel
import util.passportrouting.ScanNavigator
import util.idv.usecase.SendDocumentUseCase

/**
 * Dependency definition, builds [PassportScanViewModel].
 */
internal object ScanPassportInteractorDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PassportScanViewModel> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PassportScanViewModel {
        // The single positional parameter must be the OnboardingDataDomain.
        val data: OnboardingDataDomain = parameters.component1()
        val useCase: SendDocumentUseCase = scope.get<SendDocumentUseCase>()
        val router: ScanNavigator = scope.get<ScanNavigator>()
        val repository: IdvFlowDataRepository = scope.get<IdvFlowDataRepository>()
        val scanPassportUseCase: PassportScanProcessor = scope.get<PassportScanProcessor>()
        // The use case precedes the repository in this constructor, so keep this argument order
        // when editing.
        return IdvScanPassportViewModel(data, useCase, repository, router, scanPassportUseCase)
    }
}

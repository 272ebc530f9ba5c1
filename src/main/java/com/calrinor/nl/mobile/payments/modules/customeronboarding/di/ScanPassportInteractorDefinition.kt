package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.ScanPassportUseCase
import util.idvflow.IdvFlowDataRepository
import util.passportscan.IdvScanPassportViewModel
import util.scanpassportrouter.ScanPassportRouter
import util.idv.usecase.SendDocumentUseCase

/**
 * Dependency definition, builds [PassportScanViewModel].
 */
internal object ScanPassportInteractorDefinition : Function2<util.bfl.a, util.bfi.a, PassportScanViewModel> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): PassportScanViewModel {
        // The onboarding data is the only input taken from parameters; every other collaborator
        // comes from scope.
        val data: OnboardingDataDomain = parameters.a()
        val useCase: SendDocumentUseCase = scope.b(SendDocumentUseCase::class, null, null)
        val router: ScanPassportRouter = scope.b(ScanPassportRouter::class, null, null)
        val repository: IdvFlowDataRepository = scope.b(IdvFlowDataRepository::class, null, null)
        val scanPassportUseCase: ScanPassportUseCase = scope.b(ScanPassportUseCase::class, null, null)
        // The order here is data, send-use-case, repository, router, scan-use-case.
        // ScanIdCardViewModel2 takes a different order, so check positions when editing.
        return IdvScanPassportViewModel(data, useCase, repository, router, scanPassportUseCase)
    }
}

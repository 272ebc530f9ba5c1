package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanIdUseCase
import util.idvflow.IdvFlowDataRepository
import util.idscan.ScanIdCardViewModel2
import util.idscan.ScanIdViewModelBase
import util.scanidrouter.ScanIdRouter
import util.idv.usecase.SendDocumentUseCase

/**
 * Dependency definition, builds [ScanIdViewModelBase].
 */
internal object ScanIdInteractorDefinition : Function2<util.bfl.a, util.bfi.a, ScanIdViewModelBase> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): ScanIdViewModelBase {
        val data: OnboardingDataDomain = parameters.a()
        // The caller supplies both the onboarding data and the document side, so this one
        // definition can build a view model for each DocumentSide value.
        val side: DocumentSide = parameters.b()
        val useCase: SendDocumentUseCase = scope.b(SendDocumentUseCase::class, null, null)
        val router: ScanIdRouter = scope.b(ScanIdRouter::class, null, null)
        val repository: IdvFlowDataRepository = scope.b(IdvFlowDataRepository::class, null, null)
        val scanIdUseCase: ScanIdUseCase = scope.b(ScanIdUseCase::class, null, null)

        // Here the repository comes before the send-use-case, the reverse of
        // IdvScanPassportViewModel; mind positions when editing.
        return ScanIdCardViewModel2(data, side, repository, useCase, router, scanIdUseCase)
    }
}

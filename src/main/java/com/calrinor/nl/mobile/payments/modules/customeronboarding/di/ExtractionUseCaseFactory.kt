package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idv.usecase.SendDocumentUseCase
import util.sx.IdvRepository
import util.idvflow.IdvFlowDataRepository

object ExtractionUseCaseFactory{ 
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): SendDocumentUseCase {
         // SendDocumentUseCase receives the IDV repository first and flow data second. Each call
         // builds a new instance.
         return SendDocumentUseCase(scope.b<IdvRepository>(IdvRepository::class, null, null), scope.b<IdvFlowDataRepository>(IdvFlowDataRepository::class, null, null))
    }
}

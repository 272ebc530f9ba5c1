/*
 * Builds SendDocumentUseCase from two scope dependencies, an IdvRepository (the type
 * IdentityExtractionFactory builds) and an IdvFlowDataRepository, so the scope must be able to
 * resolve both.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idv.usecase.SendDocumentUseCase
import util.sx.IdvRepository
import util.idvflow.IdvFlowDataRepository

object ExtractionUseCaseFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): SendDocumentUseCase {
         return SendDocumentUseCase(scope.get<IdvRepository>(), scope.get<IdvFlowDataRepository>())
    }
}

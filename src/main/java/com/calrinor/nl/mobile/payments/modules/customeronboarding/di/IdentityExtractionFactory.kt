package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.sx.IdvRepository
import util.idvflow.IdentityDocumentBiometricVerificationApi
import util.idvflow.IdentityDocumentExtractionRequestApi
import util.idvflow.TransactionIdentificationApi

object IdentityExtractionFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): IdvRepository {
         // Argument order follows IdvRepository's constructor: extraction API, then biometric
         // verification API, then transaction identification API. Each call builds a new
         // repository.
         return IdvRepository(scope.get<IdentityDocumentExtractionRequestApi>(), scope.get<IdentityDocumentBiometricVerificationApi>(), scope.get<TransactionIdentificationApi>())
    }
}

package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.sx.IdvRepository
import util.idvflow.IdentityDocumentBiometricVerificationApi
import util.idvflow.IdentityDocumentExtractionRequestApi
import util.idvflow.TransactionIdentificationApi

object IdentityExtractionFactory{ 
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): IdvRepository {
         // Argument order follows IdvRepository's constructor: extraction API, then biometric
         // verification API, then transaction identification API. Each call builds a new
         // repository.
         return IdvRepository(scope.b<IdentityDocumentExtractionRequestApi>(IdentityDocumentExtractionRequestApi::class, null, null), scope.b<IdentityDocumentBiometricVerificationApi>(IdentityDocumentBiometricVerificationApi::class, null, null), scope.b<TransactionIdentificationApi>(TransactionIdentificationApi::class, null, null))
    }
}

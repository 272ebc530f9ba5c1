/*
 * Assembles IdvRepository from the identity-document, biometric-verification and transaction-id
 * APIs resolved from the scope; ExtractionUseCaseFactory and IntroductionViewModelFactory both
 * request this repository type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.sx.IdvRepository
import util.idvflow.BiometricVerificationApi
import util.idvflow.IdentityDocumentApi
import util.idvflow.TransactionIdApi

object IdentityExtractionFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): IdvRepository {
         return IdvRepository(scope.get<IdentityDocumentApi>(), scope.get<BiometricVerificationApi>(), scope.get<TransactionIdApi>())
    }
}

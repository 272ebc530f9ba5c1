/*
 * Koin definition for SendIdentityDocumentUseCase, built from an IdentityRequestBuilder and a
 * SendIdentityDocumentRepository resolved from the scope. The residence permit, passport and
 * selfie view model factories each resolve this use case from the scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentityRequestBuilder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import util.identification.SendIdentityDocumentRepository

object SendIdentityDocumentUseCaseFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): SendIdentityDocumentUseCase = SendIdentityDocumentUseCase(
        scope.get<IdentityRequestBuilder>(),
        scope.get<SendIdentityDocumentRepository>(),
    )
}

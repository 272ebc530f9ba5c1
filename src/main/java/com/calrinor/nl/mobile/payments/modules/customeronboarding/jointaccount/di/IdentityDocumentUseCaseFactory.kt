/*
 * Assembles a SendIdentityDocumentUseCase from an IdentityRequestBuilder and a
 * SendIdentityDocumentRepository, both resolved from the scope; params are not read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentityRequestBuilder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.identification.SendIdentityDocumentRepository

internal object IdentityDocumentUseCaseFactory {
    fun createUseCase(scope: Scope, params: DefinitionParameters): SendIdentityDocumentUseCase {
        // Both dependencies must be resolvable from the scope; if either lookup fails, no use case
        // is built.
        val requestBuilder = scope.get<IdentityRequestBuilder>()
        val repository = scope.get<SendIdentityDocumentRepository>()
        return SendIdentityDocumentUseCase(requestBuilder, repository)
    }
}

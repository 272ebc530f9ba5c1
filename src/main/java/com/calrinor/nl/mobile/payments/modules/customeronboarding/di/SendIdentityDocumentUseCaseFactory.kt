package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentityDocumentRequestBuilder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import util.identification.SendIdentityDocumentRepository

object SendIdentityDocumentUseCaseFactory {
    /**
     * The constructor order is fixed: request builder first, then repository. Both come from scope
     * and nothing comes from params.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): SendIdentityDocumentUseCase = SendIdentityDocumentUseCase(
        scope.b<IdentityDocumentRequestBuilder>(IdentityDocumentRequestBuilder::class, null, null),
        scope.b<SendIdentityDocumentRepository>(SendIdentityDocumentRepository::class, null, null),
    )
}

/*
 * Produces the Moshi JsonAdapter for InternalEventWrapperResponse. invoke delegates to
 * createWrapperAdapter, which asks the scope's Moshi for an adapter of that class.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventWrapperResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object InternalEventWrapperAdapterFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> JsonAdapter<InternalEventWrapperResponse> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): JsonAdapter<InternalEventWrapperResponse> {
        return createWrapperAdapter(scope, parameters)
    }

    fun createWrapperAdapter(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): JsonAdapter<InternalEventWrapperResponse> {
        // This uses the shared Moshi as it is. Unlike the events adapter factory, it adds no
        // ForceToBooleanAdapter, so wrapper fields get only the converters already registered on
        // that Moshi.
        return scope.get<Moshi>().adapter(InternalEventWrapperResponse::class.java)
    }
}

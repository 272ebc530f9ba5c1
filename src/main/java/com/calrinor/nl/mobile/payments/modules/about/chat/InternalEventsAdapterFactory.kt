/*
 * Produces the Moshi adapter that parses a JSON list of InternalEventResponse. invoke delegates to
 * createEventsAdapter, which derives a new Moshi from the scope's instance with
 * ForceToBooleanAdapter added.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventResponse
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.ForceToBooleanAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal object InternalEventsAdapterFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> JsonAdapter<List<InternalEventResponse>> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): JsonAdapter<List<InternalEventResponse>> {
        return createEventsAdapter(scope, parameters)
    }

    fun createEventsAdapter(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): JsonAdapter<List<InternalEventResponse>> {
        // newBuilder copies the shared Moshi's setup into a new instance, so ForceToBooleanAdapter
        // applies only here and the registered Moshi stays unchanged. Types.newParameterizedType
        // supplies the full List<InternalEventResponse> type, which a class literal alone cannot
        // express.
        return scope.get<Moshi>().newBuilder()
            .add(ForceToBooleanAdapter())
            .build()
            .adapter(Types.newParameterizedType(List::class.java, InternalEventResponse::class.java))
    }
}

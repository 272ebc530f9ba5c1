package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventResponse
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventWrapperResponse
import com.squareup.moshi.JsonAdapter
import util.chatmapping.InternalContentParser

internal object InternalEventAdaptersFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> InternalContentParser {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): InternalContentParser {
        return createEventAdapters(scope, parameters)
    }

    fun createEventAdapters(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): InternalContentParser {
        // Generic types are erased at runtime, so this cast is not checked. A wrongly typed
        // registration only fails later, during parsing.
        val wrapperAdapter = scope.get<JsonAdapter>(org.koin.core.qualifier.named("INTERNAL_EVENT_WRAPPER_ADAPTER")) as JsonAdapter<InternalEventWrapperResponse>
        val eventsAdapter =
            scope.get<JsonAdapter>(org.koin.core.qualifier.named("INTERNAL_EVENTS_ADAPTER")) as JsonAdapter<List<InternalEventResponse>>
        // Both adapters must be registered under these exact qualifier strings before this runs.
        return InternalContentParser(wrapperAdapter, eventsAdapter)
    }
}

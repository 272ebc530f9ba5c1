package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventResponse
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventWrapperResponse
import com.squareup.moshi.JsonAdapter
import util.chatmapping.InternalContentParser

internal object InternalEventAdaptersFactory : (util.bfl.a, util.bfi.a) -> InternalContentParser {
    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): InternalContentParser {
        return createEventAdapters(scope, parameters)
    }

    fun createEventAdapters(scope: util.bfl.a, parameters: util.bfi.a): InternalContentParser {
        // Generic types are erased at runtime, so this cast is not checked. A wrongly typed
        // registration only fails later, during parsing.
        val wrapperAdapter = scope.b(JsonAdapter::class, util.bfj.b.a("INTERNAL_EVENT_WRAPPER_ADAPTER"), null) as JsonAdapter<InternalEventWrapperResponse>
        val eventsAdapter =
            scope.b(
                JsonAdapter::class, util.bfj.b.a("INTERNAL_EVENTS_ADAPTER"), null
            ) as JsonAdapter<List<InternalEventResponse>>
        // Both adapters must be registered under these exact qualifier strings before this runs.
        return InternalContentParser(wrapperAdapter, eventsAdapter)
    }
}

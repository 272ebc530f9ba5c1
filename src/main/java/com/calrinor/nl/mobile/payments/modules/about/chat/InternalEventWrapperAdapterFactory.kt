package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventWrapperResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object InternalEventWrapperAdapterFactory : (util.bfl.a, util.bfi.a) -> JsonAdapter<InternalEventWrapperResponse> {
    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): JsonAdapter<InternalEventWrapperResponse> {
        return createWrapperAdapter(scope, parameters)
    }

    fun createWrapperAdapter(scope: util.bfl.a, parameters: util.bfi.a): JsonAdapter<InternalEventWrapperResponse> {
        // Uses the Moshi instance registered without a qualifier. Parameters are ignored, and each
        // call asks Moshi for the adapter again.
        return (scope.b(Moshi::class, null, null) as Moshi).adapter(InternalEventWrapperResponse::class.java)
    }
}

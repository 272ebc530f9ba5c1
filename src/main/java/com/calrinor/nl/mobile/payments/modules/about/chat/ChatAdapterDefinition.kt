package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.MessageListAdapter
import util.dataset.ChatAdapterDataSet

object ChatAdapterDefinition {

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MessageListAdapter {
        // The first parameter must be Resources, or the cast throws; it is passed on to
        // ChatAdapterDataSet.
        val resources = parameters.a() as Resources
        return MessageListAdapter(scope.get<ChatAdapterDataSet>(parameters = ResourcesParametersFactory(resources)))
    }
}

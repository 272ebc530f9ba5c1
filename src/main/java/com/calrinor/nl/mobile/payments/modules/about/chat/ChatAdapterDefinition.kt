package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.MessageListAdapter
import util.chat.list.MessageListManager

object ChatAdapterDefinition {

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MessageListAdapter {
        // The first parameter must be Resources, or the cast throws; it is passed on to
        // MessageListManager.
        val resources = parameters.component1() as Resources
        return MessageListAdapter(scope.get<MessageListManager>(parameters = ResourcesParametersFactory(resources)))
    }
}

package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.MessageListAdapter
import util.dataset.ChatAdapterDataSet

object ChatAdapterDefinition {

    fun create(scope: util.bfl.a, parameters: util.bfi.a): MessageListAdapter {
        // The first parameter must be Resources, or the cast throws; it is passed on to
        // ChatAdapterDataSet.
        val resources = parameters.a() as Resources
        return MessageListAdapter(scope.b<ChatAdapterDataSet>(parameters = ResourcesParametersFactory(resources)))
    }
}

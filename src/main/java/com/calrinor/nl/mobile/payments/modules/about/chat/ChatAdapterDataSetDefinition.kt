/*
 * Builds a MessageListManager whose DateSeparatorInserter is resolved from the same scope,
 * forwarding the caller's Resources to it through DataSetResourcesParametersProvider.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources
import util.chat.list.MessageListManager
import util.chat.list.DateSeparatorInserter

object ChatAdapterDataSetDefinition {

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MessageListManager {
        // Expects Resources first, as ChatAdapterDefinition supplies; they are passed on to
        // DateSeparatorInserter.
        val resources = parameters.component1() as Resources
        // The provider wraps the Resources so that the DateSeparatorInserter definition reads them
        // as its first parameter.
        return MessageListManager(scope.get<DateSeparatorInserter>(parameters = DataSetResourcesParametersProvider(resources)))
    }
}

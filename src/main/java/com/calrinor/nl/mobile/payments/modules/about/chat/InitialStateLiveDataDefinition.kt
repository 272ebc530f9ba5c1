/*
 * Creates a MutableLiveData that already holds ChatAction.NoAction, so observers receive that
 * value at once. Its type parameter admits only NoAction values.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction

object InitialStateLiveDataDefinition {

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MutableLiveData<ChatAction.NoAction> {
        return MutableLiveData(ChatAction.NoAction)
    }
}

/*
 * Koin definition that creates a new MutableLiveData already holding ChatState.Active, so
 * observers receive a value as soon as they subscribe.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Uses neither the scope nor any parameters.
 */
internal val ChatEndedStateLiveDataProvider: Function2<Scope, DefinitionParameters, MutableLiveData<ChatState.Active>> = { _, _ ->
    MutableLiveData(ChatState.Active)
}

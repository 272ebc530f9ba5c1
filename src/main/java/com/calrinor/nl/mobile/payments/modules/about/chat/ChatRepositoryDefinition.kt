/*
 * Koin definition that builds ChatRepositoryImpl and returns it typed as the ChatRepository
 * interface. Besides the client, network manager, presentation events and recovery system, it
 * pulls four MutableLiveData instances that differ only by their string qualifiers.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.MutableLiveData
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import util.chat2.ChatRepository
import util.chat2.ChatRepositoryImpl

/**
 * These qualifier strings must match the ones where the LiveData are declared and those in
 * ChatEventDispatcher, so that both sides resolve the same bindings.
 */
internal val chatRepositoryDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> ChatRepository = {
    ChatRepositoryImpl(
        chatClient = get(),
        networkManager = get(),
        chatEventsForPresentation = get(),
        chatEndedLiveData = get(MutableLiveData::class, named("CHAT_ENDED_LIVE_DATA")),
        inputEnabledLiveData = get(MutableLiveData::class, named("INPUT_ENABLED_LIVE_DATA")),
        chatAgentTypingLiveData = get(MutableLiveData::class, named("CHAT_AGENT_TYPING_LIVE_DATA")),
        videoBankingCallLiveData = get(MutableLiveData::class, named("CHAT_AGENT_VIDEO_CALL_LIVE_DATA")),
        recoverySystem = get()
    )
}

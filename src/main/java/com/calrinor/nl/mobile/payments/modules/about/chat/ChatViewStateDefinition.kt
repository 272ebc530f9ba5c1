/*
 * Koin definition that supplies a ChatEventDispatcher as the ChatEventMapper.ChatEventListener,
 * wired to the events holder and three LiveData chosen by qualifier.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import util.chatmapping.ChatEventDispatcher
import util.chatmapping.ChatEventMapper

/**
 * These lookups pass only a qualifier, so Koin infers each type from the dispatcher's parameters;
 * the names match three of the four used by the repository.
 */
internal val chatViewStateDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> ChatEventMapper.ChatEventListener = {
    ChatEventDispatcher(
        eventsHolder = get(),
        inputEnabledLiveData = get(named("INPUT_ENABLED_LIVE_DATA")),
        chatAgentTypingLiveData = get(named("CHAT_AGENT_TYPING_LIVE_DATA")),
        videoBankingCallLiveData = get(named("CHAT_AGENT_VIDEO_CALL_LIVE_DATA"))
    )
}

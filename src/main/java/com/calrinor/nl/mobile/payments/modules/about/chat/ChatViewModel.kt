/*
 * Chat screen contract: events go in through handleAction, while screen state, navigation and
 * alerts come out as separate LiveData streams.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.LiveData
import util.chatnavigation.NavigationEvent
import util.accessibility4.RingtoneAction

interface ChatViewModel {

    val state: LiveData<ChatState>

    fun handleAction(event: ChatEvent)

    val navigation: LiveData<NavigationEvent>
    val alerts: LiveData<RingtoneAction>
}

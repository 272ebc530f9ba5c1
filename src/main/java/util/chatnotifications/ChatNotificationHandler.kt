/*
 * Keeps the chat badge at the number of unread messages from external senders, and at zero while
 * the chat screen is shown. From construction on, it recomputes in the chat session's coroutine
 * scope whenever the events, the last read index or the screen visibility change.
 */
package util.chatnotifications

import com.calrinor.nl.mobile.payments.modules.about.chat.ReadMessagesTracker
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import util.chat2.ChatEventsForPresentation
import util.chat2.ChatSessionManager

/**
 * Keeps the chat badge at the number of unread agent messages while the chat screen is hidden.
 */
class ChatNotificationHandler(
    chatSessionManager: ChatSessionManager,
    presenter: ChatEventsForPresentation,
    private val badgeController: ChatNotificationBadgeController,
    readMessagesTracker: ReadMessagesTracker,
) {
    private val screenShown = MutableStateFlow(false)

    init {
        chatSessionManager.coroutineScope.launch {
            // combine waits until each flow has emitted once; for example, lastRead 4 with
            // external messages at indexes 3, 5 and 6 gives a count of 2.
            combine(presenter.presentedEventsFlow, readMessagesTracker.getLastReadIndexFlow(), screenShown) { events, lastRead, shown ->
                if (shown) 0 else events.filterIsInstance<ChatEvent.Message>().count { it.sender is Sender.External && it.index > lastRead }
            }.collect { badgeController.setBadgeCount(it) }
        }
    }

    fun onChatScreenShown() {
        screenShown.value = true
    }

    fun onChatScreenHidden() {
        screenShown.value = false
    }
}

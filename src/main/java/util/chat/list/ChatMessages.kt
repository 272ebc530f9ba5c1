/*
 * Extension functions that edit a chat list in place: they add or remove the one footer and the
 * one typing placeholder, add or remove the button rows, and move the waiting item to the end.
 * Showing the footer strips every ButtonItem; hiding it rebuilds them from the newest MessageItem.
 */
package util.chat.list

import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ButtonMessageView
import util.chat.list.MessageListManager.ChatListItem

/**
 * ==============================Chat ended disclaimer================================
 */

fun MutableList<MessageListManager.ChatListItem>.showChatEndedDisclaimer() {
    if (contains(ChatListItem.FooterItem)) return
    hideMessageButtons()
    add(ChatListItem.FooterItem)
}

internal fun MutableList<MessageListManager.ChatListItem>.hideChatEndedDisclaimer(removeButtons: Boolean) {
    if (!contains(ChatListItem.FooterItem)) return
    showMessageButtons(removeButtons)
    removeAll { it is ChatListItem.FooterItem }
}

/**
 * ==============================Message buttons====================================
 */

internal fun MutableList<MessageListManager.ChatListItem>.hideMessageButtons() {
    removeIf { it is ChatListItem.ButtonItem }
}

internal fun MutableList<MessageListManager.ChatListItem>.showMessageButtons(isLocked: Boolean) {
    // Walks backwards from the end; nextIndex right after previous() is the index just returned,
    // so for a size-5 list whose last MessageItem sits at 3 the result is 3.
    val lastMessageIndex = listIterator(size).run {
        while (hasPrevious()) {
            if (previous() is ChatListItem.MessageItem) return@run nextIndex()
        }
        return@run -1
    }
    if (lastMessageIndex == -1) return
    (this[lastMessageIndex] as? ChatListItem.MessageItem)?.let {
        // One ButtonItem per button is appended at the list's end, each carrying the isLocked
        // flag.
        it.bindingModel.message.buttons.forEach { button ->
            add(ChatListItem.ButtonItem(ButtonMessageView.BindingModel(button, isLocked)))
        }
    }
}

/**
 * ==============================Typing message=====================================
 */

internal fun MutableList<MessageListManager.ChatListItem>.showAgentTypingMessage() {
    if (contains(ChatListItem.PlaceholderItem)) return
    add(ChatListItem.PlaceholderItem)
}

internal fun MutableList<MessageListManager.ChatListItem>.hideAgentTypingMessage() {
    removeAll { it is ChatListItem.PlaceholderItem }
}

/**
 * ==============================Waiting message====================================
 */

internal fun MutableList<MessageListManager.ChatListItem>.keepWaitingMessageAsLast() {
    // Only the first WaitingItem moves: removing then re-adding it puts it at the end.
    filterIsInstance(ChatListItem.WaitingItem::class.java)
        .firstOrNull()
        ?.let {
            remove(it)
            add(it)
        }
}

/*
 * Builds the flat list of chat rows from chat events and keeps that list as mutable state,
 * together with the actions-enabled and show-waiting flags. submitEvents rebuilds the list from
 * scratch, while the setters and updateDecorations edit a copy of the current rows. Every path
 * ends in replaceItems, which diffs the old rows against the new ones with DiffUtil and passes the
 * result to the listener.
 */
package util.chat.list

import androidx.recyclerview.widget.DiffUtil
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.MessageDiffCallback
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ButtonMessageView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ChatMessageView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ImageMessageView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.WaitingMessageView

class MessageListManager(private val dateLabelsAdder: DateSeparatorInserter) {

    private var diffListener: DiffListener? = null
    private var actionsEnabled = true
    private var showWaitingMessage = false

    private val items = ArrayList<ChatListItem>()
    /**
     * Returns a copy, so callers get a snapshot and cannot change the list that diffs are computed
     * from.
     */
    val submittedItems get() = items.toList()

    interface DiffListener {
        fun onDiffResult(diffResult: DiffUtil.DiffResult)
    }

    /**
     * The singleton objects compare by identity, and the FooterItem contains-check in submitEvents
     * relies on that.
     */
    sealed class ChatListItem {

        object PlaceholderItem : ChatListItem()

        data class DateLabelItem(val dateText: String) : ChatListItem()

        data class WaitingItem(val bindingModel: WaitingMessageView.BindingModel) : ChatListItem()

        data class ParticipantJoinedItem(val utcTime: Long) : ChatListItem()

        data class MessageItem(val bindingModel: ChatMessageView.ChatMessageBindingModel) : ChatListItem()

        data class ButtonItem(val bindingModel: ButtonMessageView.BindingModel) : ChatListItem() {
            fun withBindingModel(bindingModel: ButtonMessageView.BindingModel) = copy(bindingModel = bindingModel)
        }

        data class ImageItem(val bindingModel: ImageMessageView.ImageBindingModel) : ChatListItem()

        object FooterItem : ChatListItem()
    }

    /**
     * Recovers source events from the current rows in row order; only message rows and waiting
     * rows carry an event.
     */
    private val events: List<ChatEvent>
        get() = items.mapNotNull {
            when (it) {
                is ChatListItem.MessageItem -> it.bindingModel.message
                is ChatListItem.WaitingItem -> it.bindingModel.waitingMessage
                else -> null
            }
        }

    /**
     * Stores the flag so that later submitEvents rebuilds honour it, and updates the current list
     * right away.
     */
    fun setShowWaitingMessage(showWaitingMessage: Boolean) {
        this.showWaitingMessage = showWaitingMessage
        updateWaitingMessage(showWaitingMessage)
    }

    fun setActionsEnabled(actionsEnabled: Boolean) {
        if (this.actionsEnabled == actionsEnabled) return
        this.actionsEnabled = actionsEnabled

        updateButtonsEnabled(actionsEnabled)
    }

    fun setDiffListener(diffListener: DiffListener?) {
        this.diffListener = diffListener

        // Diffing from an empty list reports every current row as an insertion, so a newly
        // attached listener catches up on the whole list. With a null listener the diff is still
        // computed but then dropped.
        val res = DiffUtil.calculateDiff(MessageDiffCallback(emptyList(), items))
        diffListener?.onDiffResult(res)
    }

    fun submitEvents(chatEvents: List<ChatEvent>) {
        if (chatEvents == events) return

        val newItems = ArrayList<ChatListItem>()
        var lastProcessedEventsSender: Sender? = null

        chatEvents.forEachIndexed { index, event ->
            when (event) {
                is ChatEvent.Message -> {
                    // Buttons are shown only for the final event of the whole list. With three
                    // events, only the event at index 2 qualifies, and if that event is not a
                    // message, no buttons appear.
                    val isLastMessage = index == chatEvents.size - 1
                    addMessageItems(newItems, event, isLastMessage, lastProcessedEventsSender)
                    // Only messages update the previous sender, so waiting or participant events
                    // between two messages from one sender do not count as a sender change.
                    lastProcessedEventsSender = event.sender
                }
                is ChatEvent.WaitingMessage -> addWaitingMessageItem(newItems, event)
                is ChatEvent.ParticipantJoined -> newItems.add(ChatListItem.ParticipantJoinedItem(event.utcTime))
                else -> Unit
            }
        }

        // The rebuild starts from an empty list, so the chat-ended footer state is carried over
        // from the current rows.
        if (items.contains(ChatListItem.FooterItem))
            newItems.showChatEndedDisclaimer()

        // Adds the typing row only when the flag is on and the list does not already end in one.
        if (showWaitingMessage && newItems.lastOrNull() !is ChatListItem.WaitingItem) {
            newItems.showAgentTypingMessage()
        }

        dateLabelsAdder.addDateSeparators(newItems)

        // date labels can be added at any moment, add waiting message as last item
        newItems.keepWaitingMessageAsLast()

        replaceItems(newItems)
    }

    private fun addMessageItems(
        messageList: ArrayList<ChatListItem>,
        event: ChatEvent.Message,
        isLastMessage: Boolean,
        previousSender: Sender?
    ) {
        // Empty text produces no text row, but the message's images and any last-message buttons
        // are still added.
        if (event.content.isNotEmpty()) {
            val isSenderChanged = isSenderChanged(event.sender, previousSender)
            val bindingModel = ChatMessageView.ChatMessageBindingModel(event, isSenderChanged)
            messageList.add(ChatListItem.MessageItem(bindingModel))
        }

        event.images.forEach { image ->
            val bindingModel = ImageMessageView.ImageBindingModel(image)
            messageList.add(ChatListItem.ImageItem(bindingModel))
        }

        if (isLastMessage) {
            event.buttons.forEach { button ->
                val bindingModel = ButtonMessageView.BindingModel(button, actionsEnabled)
                messageList.add(ChatListItem.ButtonItem(bindingModel))
            }
        }
    }

    private fun addWaitingMessageItem(messageList: ArrayList<ChatListItem>, event: ChatEvent.WaitingMessage) {
        val bindingModel = WaitingMessageView.BindingModel(event)
        messageList.add(ChatListItem.WaitingItem(bindingModel))
    }

    // check if sender of currently processed event differs from sender of the previous event
    private fun isSenderChanged(senderNewEvent: Sender?, previousSender: Sender?): Boolean {
        // The first message is compared with null, so it counts as a change unless its own sender
        // is also null.
        return senderNewEvent != previousSender
    }

    private fun updateButtonsEnabled(enabled: Boolean) {
        // Only button rows are replaced, with copies that carry the new flag; every other row is
        // reused as is.
        val newItems = items.map { item ->
            if (item is ChatListItem.ButtonItem) {
                item.withActionsEnabled(enabled)
            } else {
                item
            }
        }
        replaceItems(newItems)
    }

    private fun ChatListItem.ButtonItem.withActionsEnabled(enabled: Boolean): ChatListItem.ButtonItem {
        val newBinding = bindingModel.copy(isEnabled = enabled)
        return withBindingModel(newBinding)
    }

    /**
     * The diff is computed before items is cleared because the callback holds the items list
     * itself; clearing first would diff from an empty list. The listener is called last, so
     * submittedItems already returns the new rows when it reacts.
     */
    private fun replaceItems(newItems: List<ChatListItem>) {
        val diffResult = DiffUtil.calculateDiff(MessageDiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        diffListener?.onDiffResult(diffResult)
    }

    fun updateDecorations(chatEnded: Boolean) {
        val newItems = ArrayList(items)
        if (chatEnded) {
            newItems.showChatEndedDisclaimer()
        } else {
            newItems.hideChatEndedDisclaimer(actionsEnabled)
        }
        replaceItems(newItems)
    }

    private fun updateWaitingMessage(waiting: Boolean) {
        val newItems = ArrayList(items)
        // The empty case is checked first because last() throws on an empty list.
        if (waiting && newItems.isEmpty()) {
            newItems.showAgentTypingMessage()
        } else if (waiting && newItems.last() !is ChatListItem.WaitingItem) {
            newItems.showAgentTypingMessage()
        } else {
            newItems.hideAgentTypingMessage()
        }
        replaceItems(newItems)
    }
}

/*
 * Tells DiffUtil how rows of one chat list map onto the next, holding both lists as given and
 * reading them only by position. areItemsTheSame pairs two rows only when both are the same
 * ChatListItem kind, and then compares a key chosen for that kind. areContentsTheSame never
 * reports equal content, so every matched pair is dispatched as a change and rebound instead of
 * being skipped.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview

import androidx.recyclerview.widget.DiffUtil
import util.chat.list.MessageListManager

class MessageDiffCallback(
    private val oldItems: List<MessageListManager.ChatListItem>,
    private val newItems: List<MessageListManager.ChatListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    /**
     * Rows of different kinds never match, so a waiting row replaced by a message counts as one
     * removal plus one insertion. Footer, participant-joined and placeholder rows carry no key:
     * any two rows of the same one of these kinds match, so they can only move or be rebound.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return when {
            oldItem is MessageListManager.ChatListItem.MessageItem && newItem is MessageListManager.ChatListItem.MessageItem ->
                isSameMessage(oldItem, newItem)
            oldItem is MessageListManager.ChatListItem.ButtonItem && newItem is MessageListManager.ChatListItem.ButtonItem ->
                isSameButton(oldItem, newItem)
            oldItem is MessageListManager.ChatListItem.FooterItem && newItem is MessageListManager.ChatListItem.FooterItem ->
                true
            oldItem is MessageListManager.ChatListItem.WaitingItem && newItem is MessageListManager.ChatListItem.WaitingItem ->
                isSameWaiting(oldItem, newItem)
            oldItem is MessageListManager.ChatListItem.ParticipantJoinedItem && newItem is MessageListManager.ChatListItem.ParticipantJoinedItem ->
                true
            oldItem is MessageListManager.ChatListItem.PlaceholderItem && newItem is MessageListManager.ChatListItem.PlaceholderItem ->
                true
            // Date labels match through the item's own equals rather than through a single key.
            oldItem is MessageListManager.ChatListItem.DateLabelItem && newItem is MessageListManager.ChatListItem.DateLabelItem ->
                oldItem == newItem
            oldItem is MessageListManager.ChatListItem.ImageItem && newItem is MessageListManager.ChatListItem.ImageItem ->
                isSameImage(oldItem, newItem)

            else ->
                false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Always rebind matching items
        return false
    }

    private fun isSameMessage(
        oldItem: MessageListManager.ChatListItem.MessageItem,
        newItem: MessageListManager.ChatListItem.MessageItem
    ): Boolean {
        // Identity rests on the message content alone, not on sender or any id, so a message whose
        // content differs between the two lists is seen by DiffUtil as a different item and is
        // removed and inserted instead of updated in place.
        return oldItem.bindingModel.message.content == newItem.bindingModel.message.content
    }

    private fun isSameButton(
        oldItem: MessageListManager.ChatListItem.ButtonItem,
        newItem: MessageListManager.ChatListItem.ButtonItem
    ): Boolean {
        // Buttons and images are identified by the button or image they show, waiting rows by
        // their event index.
        return oldItem.bindingModel.button == newItem.bindingModel.button
    }

    private fun isSameWaiting(
        oldItem: MessageListManager.ChatListItem.WaitingItem,
        newItem: MessageListManager.ChatListItem.WaitingItem
    ): Boolean {
        return oldItem.bindingModel.waitingMessage.index == newItem.bindingModel.waitingMessage.index
    }

    private fun isSameImage(
        oldItem: MessageListManager.ChatListItem.ImageItem,
        newItem: MessageListManager.ChatListItem.ImageItem
    ): Boolean {
        return oldItem.bindingModel.image == newItem.bindingModel.image
    }
}

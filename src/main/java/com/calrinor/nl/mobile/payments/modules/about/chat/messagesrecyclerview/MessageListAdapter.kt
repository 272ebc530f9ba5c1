/*
 * Feeds the rows held by MessageListManager into a RecyclerView and relays row clicks outward.
 * Callers push events and flags through the forwarding methods, and the manager hands a DiffUtil
 * result back through onDiffResult, which notifies this adapter. getItemViewType turns each
 * submitted item into a ViewType ordinal, onCreateViewHolder builds the matching view and holder
 * for that ordinal, and onBindViewHolder looks the item up again and binds it through a per-kind
 * helper. Button and image views call back into the adapter, which passes each click to the
 * optional Listener.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ButtonMessageView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ChatMessageView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ImageMessageView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.TypingMessageView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.WaitingMessageView
import util.chat.holder.AnimatedViewHolder
import util.chat.holder.AnnouncementViewHolder
import util.chat.holder.ButtonRowViewHolder
import util.chat.holder.CardViewHolder
import util.chat.holder.DisclaimerViewHolder
import util.chat.holder.ResponseViewHolder
import util.chat.holder.SpacerViewHolder
import util.chat.list.MessageListManager
import util.extensions.doNothing
import util.extensions.exhaustive

class MessageListAdapter(
    private val dataSet: MessageListManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ButtonMessageView.ButtonClickListener,
    ImageMessageView.ImageClickListener,
    MessageListManager.DiffListener {

    /**
     * Optional receiver of row clicks; while it is null, button and image clicks are dropped.
     */
    private var listener: Listener? = null

    init {
        // Registers for diff results; onDiffResult is the only place this adapter notifies
        // RecyclerView, so without this registration submitted changes would never reach the list.
        this.dataSet.setDiffListener(this)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each ViewType ordinal gets its own view class and holder, and an ordinal with no branch
        // throws IllegalStateException through error. External and customer messages share one
        // view class but keep separate ordinals, so RecyclerView recycles them in separate pools.
        return when (viewType) {
            ViewType.MESSAGE_EXTERNAL.ordinal, ViewType.MESSAGE_CUSTOMER.ordinal ->
                CardViewHolder.create(
                    ChatMessageView(parent.context).apply {
                        // Views built in code start without layout params, so each row is given
                        // full width and content height here.
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                )

            ViewType.BUTTON.ordinal ->
                AnimatedViewHolder.create(
                    ButtonMessageView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // The click listener is attached once at creation, and recycled views keep
                        // it across later binds.
                        listener = this@MessageListAdapter
                    }
                )

            // Placeholder items map to this type, and onBindViewHolder has no branch for it, so
            // the typing view is shown as created and never bound.
            ViewType.CHAT_AGENT_TYPING.ordinal ->
                SpacerViewHolder.create(
                    TypingMessageView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                )

            // Inflating with a null root drops the layout root's own layout params, hence the
            // params set right after; the cast needs the layout's root to be a TextView.
            ViewType.CHAT_ENDED_DISCLAIMER.ordinal ->
                DisclaimerViewHolder.create(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.chat_ended_disclaimer, null).apply {
                            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        } as TextView
                )

            ViewType.WAITING_MESSAGE.ordinal ->
                ResponseViewHolder.create(
                    WaitingMessageView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                )

            // Participant-joined and date-label rows share one announcement view and differ only
            // in the text set at bind time.
            ViewType.PARTICIPANT_JOINED_LEFT.ordinal, ViewType.DATE_LABEL.ordinal ->
                AnnouncementViewHolder.create(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.chat_general_disclaimer_textview, null).apply {
                            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        } as TextView
                )

            ViewType.IMAGE.ordinal ->
                ButtonRowViewHolder.create(
                    ImageMessageView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        this.listener = this@MessageListAdapter
                    }
                )
            else -> error("Unknown VIEW_TYPE: $viewType")
        }
    }

    override fun getItemCount() = dataSet.submittedItems.size

    /**
     * The view type is worked out again from the current item, and each bind helper casts both
     * item and holder with as?, so a mismatch leaves the row unbound instead of throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.MESSAGE_EXTERNAL.ordinal, ViewType.MESSAGE_CUSTOMER.ordinal ->
                bindMessage(holder, dataSet.submittedItems[position])
            ViewType.BUTTON.ordinal ->
                bindButton(holder, dataSet.submittedItems[position])
            ViewType.CHAT_ENDED_DISCLAIMER.ordinal ->
                bindChatEndedDisclaimer(holder)
            ViewType.WAITING_MESSAGE.ordinal ->
                bindWaiting(holder, dataSet.submittedItems[position])
            ViewType.PARTICIPANT_JOINED_LEFT.ordinal ->
                bindParticipantJoined(holder, dataSet.submittedItems[position])
            ViewType.DATE_LABEL.ordinal ->
                bindDateLabel(holder, dataSet.submittedItems[position])
            ViewType.IMAGE.ordinal ->
                bindImage(holder, dataSet.submittedItems[position])
            else ->
                doNothing()
        }
    }

    /**
     * Image rows use ButtonRowViewHolder, matching the holder built for ViewType.IMAGE.
     */
    private fun bindImage(holder: RecyclerView.ViewHolder, item: MessageListManager.ChatListItem) {
        (item as? MessageListManager.ChatListItem.ImageItem)?.let { imageItem ->
            (holder as? ButtonRowViewHolder)?.apply {
                bind(imageItem.bindingModel)
            }
        }
    }

    private fun bindMessage(holder: RecyclerView.ViewHolder, item: MessageListManager.ChatListItem) {
        (item as? MessageListManager.ChatListItem.MessageItem)?.let { messageItem ->
            (holder as? CardViewHolder)?.apply {
                bind(messageItem.bindingModel)
            }
        }
    }

    private fun bindButton(holder: RecyclerView.ViewHolder, item: MessageListManager.ChatListItem) {
        (item as? MessageListManager.ChatListItem.ButtonItem)?.let { buttonItem ->
            (holder as? AnimatedViewHolder)?.apply {
                bind(buttonItem.bindingModel)
            }
        }
    }

    private fun bindChatEndedDisclaimer(holder: RecyclerView.ViewHolder) {
        // The ended-chat disclaimer carries no item data; its text comes only from the string
        // resource.
        val text = holder.itemView.context.getString(R.string.help_chat_messageSessionEnded)
        (holder as? DisclaimerViewHolder)?.apply { setDisclaimer(text) }
    }

    private fun bindParticipantJoined(holder: RecyclerView.ViewHolder, item: MessageListManager.ChatListItem) {
        val context = holder.itemView.context
        // Any other item kind yields an empty announcement rather than an error.
        val text = if (item is MessageListManager.ChatListItem.ParticipantJoinedItem) {
            context.getString(R.string.help_chat_messageAgentJoined)
        } else ""
        (holder as? AnnouncementViewHolder)?.apply { setAnnouncement(text) }
    }

    private fun bindDateLabel(holder: RecyclerView.ViewHolder, item: MessageListManager.ChatListItem) {
        // Date text comes straight from the item, with an empty string if the item is some other
        // kind.
        val text = if (item is MessageListManager.ChatListItem.DateLabelItem) item.dateText else ""
        (holder as? AnnouncementViewHolder)?.apply { setAnnouncement(text) }
    }

    private fun bindWaiting(holder: RecyclerView.ViewHolder, item: MessageListManager.ChatListItem) {
        (item as? MessageListManager.ChatListItem.WaitingItem)?.let { waitingItem ->
            (holder as? ResponseViewHolder)?.apply { bind(waitingItem.bindingModel) }
        }
    }

    /**
     * No notification is issued here; any resulting row changes arrive through onDiffResult.
     */
    fun submitEvents(events: List<ChatEvent>) {
        dataSet.submitEvents(events)
    }

    fun setActionsEnabled(isEnabled: Boolean) {
        dataSet.setActionsEnabled(isEnabled)
    }

    override fun onDiffResult(diffUtilResult: DiffUtil.DiffResult) {
        // dispatchUpdatesTo issues the notifyItem insert, remove, move and change calls that the
        // diff describes.
        diffUtilResult.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        // Read by RecyclerView and by SpacingItemDecoration, which compares the types of
        // neighbouring rows, so changing the ordinal an item maps to also changes its spacing.
        return when (val item = dataSet.submittedItems[position]) {
            is MessageListManager.ChatListItem.MessageItem ->
                messageViewType(item)
            is MessageListManager.ChatListItem.ButtonItem ->
                ViewType.BUTTON.ordinal
            is MessageListManager.ChatListItem.FooterItem ->
                ViewType.CHAT_ENDED_DISCLAIMER.ordinal
            is MessageListManager.ChatListItem.WaitingItem ->
                ViewType.WAITING_MESSAGE.ordinal
            is MessageListManager.ChatListItem.ParticipantJoinedItem ->
                ViewType.PARTICIPANT_JOINED_LEFT.ordinal
            is MessageListManager.ChatListItem.PlaceholderItem ->
                ViewType.CHAT_AGENT_TYPING.ordinal
            is MessageListManager.ChatListItem.DateLabelItem ->
                ViewType.DATE_LABEL.ordinal
            is MessageListManager.ChatListItem.ImageItem ->
                ViewType.IMAGE.ordinal
        }.exhaustive
    }

    private fun messageViewType(item: MessageListManager.ChatListItem.MessageItem): Int {
        // The sender picks between the two message ordinals, and with them the spacing rules that
        // tell external messages from customer messages.
        return when (item.bindingModel.message.sender) {
            is Sender.External -> ViewType.MESSAGE_EXTERNAL.ordinal
            is Sender.Customer -> ViewType.MESSAGE_CUSTOMER.ordinal
        }
    }

    /**
     * Clicks from button views are passed on unchanged, or dropped when no listener is set.
     */
    override fun onButtonClick(button: ChatEvent.Message.Button) {
        listener?.onButtonClick(button)
    }

    fun updateDecorations(updateDecorations: Boolean) {
        dataSet.updateDecorations(updateDecorations)
    }

    fun setShowWaitingMessage(show: Boolean) {
        dataSet.setShowWaitingMessage(show)
    }

    /**
     * Image taps are forwarded the same way, or dropped when no listener is set.
     */
    override fun onImageClick(image: ChatEvent.Message.Image) {
        listener?.onImageClick(image)
    }

    interface Listener {

        fun onButtonClick(button: ChatEvent.Message.Button)

        fun onImageClick(image: ChatEvent.Message.Image)
    }
}

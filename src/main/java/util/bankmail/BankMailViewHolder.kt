/*
 * Binds one bank mail message to a card in the feed. Read state, type icon, title and spoken label
 * all come from the message. A tap forwards the message to the view model for viewing, and a long
 * press opens a popup whose single delete entry forwards it for deletion. The holder keeps no
 * state of its own, so each bind replaces the listeners left by an earlier bind of a recycled
 * view.
 */
package util.bankmail

import android.view.Menu
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.PopupMenu
import com.calrinor.nl.emerald.widgets.card.EmeraldCard
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage.BankMailMessageType
import util.accessibility3.setContentDescriptionCompat
import util.messagecenter.MessageFeedViewModel

internal class BankMailViewHolder(itemView: View) : FeedViewHolder(itemView) {

    fun bind(item: FeedItem.BankMail, viewModel: MessageFeedViewModel) {
        // The cast relies on the adapter building this holder around an EmeraldCard; any other
        // view would throw a ClassCastException here.
        val card = itemView as EmeraldCard
        card.setSeen(item.message.isRead)
        card.setIconResource(iconResourceFor(item.message.type))
        // The message's subject is shown as its category; a missing one shows as empty.
        card.category = item.message.body ?: ""
        card.title = item.message.subject
        card.setAccessibilityLabel(item.message)
        card.setOnClickListener { viewModel.viewMessage(item.message) }
        // Returning true consumes the long press, so the click listener does not also fire.
        card.setOnLongClickListener {
            buildDeleteMenu(item, viewModel)
            true
        }
    }

    private fun buildDeleteMenu(item: FeedItem.BankMail, viewModel: MessageFeedViewModel) {
        val context = itemView.context
        val popupMenu = PopupMenu(context, itemView)

        val deleteItem = popupMenu.menu.add(Menu.NONE, MENU_ITEM_DELETE, Menu.NONE, R.string.notificationCentre_button_delete)
        // The delete entry's spoken description names the message subject, so a screen reader user
        // hears which message it removes.
        val deleteItemDescription = itemView.resources.getString(R.string.messages_button_delete_acc, item.message.subject)
        deleteItem.setContentDescriptionCompat(deleteItemDescription)

        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                MENU_ITEM_DELETE -> {
                    viewModel.deleteMessage(item.message)
                    true
                }
                else -> false
            }
        }

        popupMenu.show()
    }

    private fun View.setAccessibilityLabel(message: BankMailMessage) {
        // Unread messages get a separate label string; both strings take the subject as their
        // format argument.
        val label = if (message.isRead)
            R.string.messages_label_bankmail_card_acc
        else
            R.string.messages_label_bankmail_card_unread_acc
        contentDescription = resources.getString(label, message.subject)
    }

    @DrawableRes
    private fun iconResourceFor(type: BankMailMessage.BankMailMessageType): Int {
        // Any type not matched above falls back to the generic mail icon.
        return when (type) {
            BankMailMessageType.CONVERSATION -> R.drawable.sy_contact_chat
            BankMailMessageType.SERVICE -> R.drawable.sy_contact_feedback
            BankMailMessageType.TRANSACTION -> R.drawable.sy_account_switchaccounts
            BankMailMessageType.ALERT -> R.drawable.sy_tools_alert
            else -> R.drawable.sy_contact_mail
        }
    }

    private companion object BankMailViewHolderCompanion {
        private const val MENU_ITEM_DELETE = 1001
    }
}

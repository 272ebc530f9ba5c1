/*
 * Tells DiffUtil which feed items match: headers by equal date and messages by equal id, so a
 * message whose other fields change is rebound in place. A header never matches a message.
 */
package util.bankmail

import androidx.recyclerview.widget.DiffUtil

internal class FeedDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = when {
        oldItem is FeedItem.Date && newItem is FeedItem.Date -> oldItem.date == newItem.date
        oldItem is FeedItem.BankMail && newItem is FeedItem.BankMail -> oldItem.message.messageId == newItem.message.messageId
        else -> false
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = when {
        oldItem is FeedItem.Date && newItem is FeedItem.Date -> oldItem.date == newItem.date
        oldItem is FeedItem.BankMail && newItem is FeedItem.BankMail -> oldItem.message == newItem.message
        else -> false
    }
}

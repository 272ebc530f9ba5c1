/*
 * Bundles the feed rows with a reloaded flag and the message counts.
 */
package util.bankmail

data class MessageFeedData(
    val list: List<FeedItem>,
    val reloaded: Boolean,
    val messageCount: MessageCount
)

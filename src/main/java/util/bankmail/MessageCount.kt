/*
 * Pairs the total message count with how many of those messages are unread.
 */
package util.bankmail

data class MessageCount(
    val totalMessages: Int,
    val unreadMessages: Int
)

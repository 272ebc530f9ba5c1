package util.badge

/**
 * Badge on the chat entry points: none, a plain dot, or the number of unread messages.
 */
sealed class ChatBadge {
    object None : ChatBadge()
    object Dot : ChatBadge()
    data class Count(val count: Int) : ChatBadge()
}

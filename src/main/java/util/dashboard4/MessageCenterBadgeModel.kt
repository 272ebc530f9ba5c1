package util.dashboard4

/**
 * Abstraction of the Message Center badge views.
 * */
data class MessageCenterBadgeModel(
    val unreadMessagesCount: Int,
    val contentDescription: String
)

package util.chatnotifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the number of unread chat messages shown as a badge.
 */
class ChatNotificationBadgeController {
    private val badgeCount = MutableStateFlow(0)

    fun setBadgeCount(count: Int) {
        badgeCount.value = count
    }

    fun getBadgeCount(): Flow<Int> = badgeCount
}

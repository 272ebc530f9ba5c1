/*
 * Holds the badge state shown for the in-app help dashboard tab.
 */
package util.dashboard3

import util.badge.ChatBadge

data class DashboardTabsBadgesState(
    val helpInAppBadgeState: ChatBadge,
)

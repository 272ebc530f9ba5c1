package util.messagecenter

/**
 * Analytics of the message center.
 */
interface MessageCenterAnalytics {
    fun track()
}

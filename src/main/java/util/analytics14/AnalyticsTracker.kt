/*
 * Declares the events DeepLinkHandler reports; source, target and intent come from the link and
 * may be null.
 */
package util.analytics14

interface AnalyticsTracker {
    fun trackAppStarted()

    fun trackDeepLinkSource(source: String?)

    fun trackDeepLinkTarget(target: String?, source: String?)

    fun trackBackgrounded()

    fun trackSourceTap(source: String?)

    fun trackIntentSource(intent: String?, source: String?)

    fun trackSessionStart()

    fun trackTabOpened()
}

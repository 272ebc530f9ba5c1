/*
 * Declares the three multiple-addresses events that AnalyticsContactSettingsTracker reports to
 * Analytics.
 */
package util.addressanalytics

interface ContactSettingsTracker {
    fun trackStart()

    fun trackSave()

    fun trackCancel()
}

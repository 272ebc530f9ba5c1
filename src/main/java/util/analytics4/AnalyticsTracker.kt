/*
 * Declares the push notification and payment-alert settings events that callers report. The three
 * Reason2 methods each accept any reason, and the implementation decides which cases produce
 * events.
 */
package util.analytics4

import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData

interface AnalyticsTracker {

    fun trackPushOpened()
    fun trackPushReceived(data: PushDeepLinkData)

    fun trackPushDismissed()

    fun trackFailureReason(reason: Reason2)
    fun trackReason(reason: Reason2)
    fun trackReasonError(reason: Reason2)

    fun trackPushRegistration()
    fun trackPushUnregistration()
    fun trackPushRefresh()

    fun trackPushPermissionCheck()

    fun trackPushSettingsReset()

    fun trackSettingsOpened()
    fun trackToggleEnabled(enabled: Boolean)
    fun trackToggleBadge(enabled: Boolean)
    fun trackToggleSound(enabled: Boolean)
    fun trackToggleVibration(enabled: Boolean)
}

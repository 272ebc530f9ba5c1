/*
 * Sends analytics events for the compatibility dialog. Each event is tagged with a label and a
 * page. The label is derived once from the compatibility state, and the page is fixed when the
 * tracker is built. Because the label is computed in the constructor, an unsupported state throws
 * before any event can be sent. The view event goes through trackScreenView, while the three
 * action events go through trackScreenAction.
 */
package com.calrinor.nl.mobile.payments.modules.appcompat.analytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.withLabel
import com.calrinor.nl.mobile.payments.shared.analytics.withPage
import util.appcompat.state.StatusContent

internal class AppCompatEventTracker(
    private val analytics: Analytics,
    private val page: AppCompatEventPage,
    appCompatState: StatusContent
) {

    /**
     * Computed at construction. For example, a StatusContent.Deprecated.DeprecatedDevice state
     * gives the label value device_deprecated on every event this tracker sends.
     */
    private val label = mapToLabel(appCompatState)

    /**
     * Records the dialog as a screen view, unlike the other three send methods, which record
     * screen actions.
     */
    fun sendLabelEvent() {
        val analyticsEvent = AnalyticsEvents.CompatibilityEvents.CompatibilityDialogViews.CompatibilityDialogViewEvent()
            .withLabel(label.value)
            .withPage(page.value)
        analytics.trackScreenView(analyticsEvent)
    }

    fun sendAcceptedEvent() {
        val analyticsEvent = AnalyticsEvents.CompatibilityEvents.CompatibilityDialogActions.CompatibilityDismissEvent()
            .withLabel(label.value)
            .withPage(page.value)
        analytics.trackScreenAction(analyticsEvent)
    }

    fun sendRejectedEvent() {
        val analyticsEvent = AnalyticsEvents.CompatibilityEvents.CompatibilityUpdateActions.CompatibilityVersionUpdateEvent()
            .withLabel(label.value)
            .withPage(page.value)
        analytics.trackScreenAction(analyticsEvent)
    }

    fun sendDeviceEvent() {
        val analyticsEvent = AnalyticsEvents.CompatibilityEvents.CompatibilityOpenActions.CompatibilityMoreInfoEvent()
            .withLabel(label.value)
            .withPage(page.value)
        analytics.trackScreenAction(analyticsEvent)
    }

    /**
     * Only the six rejected and deprecated subtypes map to a label. Any other StatusContent throws
     * IllegalStateException, so a tracker can only be built for rejected or deprecated states.
     */
    private fun mapToLabel(state: StatusContent) = when (state) {
        is StatusContent.Rejected.RejectedApp -> AppCompatEventLabel.APP_REJECTED
        is StatusContent.Rejected.RejectedAppAndDevice -> AppCompatEventLabel.APP_AND_DEVICE_REJECTED
        is StatusContent.Rejected.RejectedDevice -> AppCompatEventLabel.DEVICE_REJECTED
        is StatusContent.Deprecated.DeprecatedApp -> AppCompatEventLabel.APP_DEPRECATED
        is StatusContent.Deprecated.DeprecatedAppAndDevice -> AppCompatEventLabel.APP_AND_DEVICE_DEPRECATED
        is StatusContent.Deprecated.DeprecatedDevice -> AppCompatEventLabel.DEVICE_DEPRECATED
        else -> throw IllegalStateException("AppCompatState not supported: $state")
    }
}

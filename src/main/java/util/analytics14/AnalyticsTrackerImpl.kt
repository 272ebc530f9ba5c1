/*
 * Turns each tracker call into a single screen-view event on the injected Analytics, keeping no
 * state of its own. Calls that receive a source attach it as source_type through withSourceType,
 * which substitutes "original" for null; target and intent are added as separately named
 * parameters. The event sent follows the method body rather than the method name, for example
 * trackAppStarted sends the block-reissue debit-card event.
 */
package util.analytics14

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.withParameters
import com.calrinor.nl.mobile.payments.shared.analytics.withParameter
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

internal class AnalyticsTrackerImpl(
    private val analytics: Analytics
) : AnalyticsTracker {
    override fun trackAppStarted() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.BlockReissueDebitCardEvent())
    }

    override fun trackDeepLinkSource(source: String?) {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamUniversalLinkEvent().withSourceType(source))
    }

    /**
     * Only source gets a fallback value; target goes to withParameter unchanged, null included.
     */
    override fun trackDeepLinkTarget(target: String?, source: String?) {
        analytics.trackScreenView(
            AnalyticsEvents.Comm.CommViews.HelpMoccaUniversalLinkView()
                .withSourceType(source)
                .withParameter("target", target)
        )
    }

    override fun trackBackgrounded() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.AddressChangeStartDeeplinkEvent())
    }

    override fun trackSourceTap(source: String?) {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamPathfinderDeeplinkEvent().withSourceType(source))
    }

    override fun trackIntentSource(intent: String?, source: String?) {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamCreateAppointmentLinkEvent()
                .withParameter("intent", intent)
                .withSourceType(source)
        )
    }

    override fun trackSessionStart() {
        analytics.trackScreenView(AnalyticsEvents.CardList.CardListViews.CardListDeeplinkView())
    }

    override fun trackTabOpened() {
        analytics.trackScreenView(AnalyticsEvents.ChatEvents.ChatViewEvents.StartScreenDeeplinkEvent())
    }

    /**
     * Always adds source_type: a link with source=app sends "app", and one without a source query
     * parameter sends "original".
     */
    private fun AnalyticsEvent.withSourceType(source: String?) =
        withParameters(mapOf("source_type" to (source ?: "original")))
}

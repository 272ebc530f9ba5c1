package util.analytics14

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.withIntent
import com.calrinor.nl.mobile.payments.shared.analytics.withParams
import com.calrinor.nl.mobile.payments.shared.analytics.withTarget

internal class AnalyticsTrackerImpl(
    private val analytics: Analytics
) : AnalyticsTracker {
    override fun trackAppStarted() {
        analytics.track(AnalyticsEvents.SettingsEvents.SettingsViewGroup.BlockReissueDebitCardEvent())
    }

    override fun trackDeepLinkSource(source: String?) {
        analytics.track(AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamUniversalLinkEvent().withSourceType(source))
    }

    /**
     * The handler passes the link host as target; source goes through withSourceType like the
     * others.
     */
    override fun trackDeepLinkTarget(target: String?, source: String?) {
        analytics.track(
            AnalyticsEvents.CommEvents.CommViews
                .HelpMoccaUniversalLinkView()
                .withSourceType(source)
                .withTarget(target)
        )
    }

    override fun trackBackgrounded() {
        analytics.track(AnalyticsEvents.SettingsEvents.SettingsViewGroup.AddressChangeStartDeeplinkEvent())
    }

    override fun trackSourceTap(source: String?) {
        analytics.track(AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamPathfinderDeeplinkEvent().withSourceType(source))
    }

    /**
     * Only source gets a fallback here; intent is handed to withIntent as received, null included.
     */
    override fun trackIntentSource(intent: String?, source: String?) {
        analytics.track(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamCreateAppointmentLinkEvent()
                .withIntent(intent)
                .withSourceType(source)
        )
    }

    override fun trackSessionStart() {
        analytics.track(AnalyticsEvents.CardListEvents.CardListViews.CardListDeeplinkView())
    }

    override fun trackTabOpened() {
        analytics.track(AnalyticsEvents.ChatEvents.ChatViewEvents.StartScreenDeeplinkEvent())
    }

    /**
     * Adds "source_type" to every event that takes a source, so the param is never absent. For
     * example, source = null gives {"source_type": "original"}, and source = "mail" gives
     * {"source_type": "mail"}.
     */
    private fun AnalyticsEvent.withSourceType(source: String?) =
        withParams(mapOf("source_type" to (source ?: "original")))
}

package util.afn

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Each method builds a fresh event object and forwards it straight to Analytics and keeps no
 * state, so calling one twice reports two events. Methods using trackView report a screen view
 * rather than a click, so which of the two calls is used decides how the event is recorded.
 */
internal class PersonalizedLoginAnalyticsTrackerImpl(
    private val analytics: Analytics
) : PersonalizedLoginAnalyticsTracker {

    override fun trackEditModeEntered() =
        analytics.track(AnalyticsEvents.LoginEvents.LoginClicks.LoginPrifiClickProfilePictureClick())

    override fun trackEditModeExited() =
        analytics.track(AnalyticsEvents.LoginEvents.LoginClicks.LoginClickProfilePictureClick())

    override fun trackProfileDeleteTapped() =
        analytics.track(AnalyticsEvents.LoginEvents.LoginClicks.LoginChangeWallpaperClick())

    override fun trackProfileAddTapped() =
        analytics.track(AnalyticsEvents.LoginEvents.LoginClicks.LoginLinkEditProfileClick())

    override fun trackBackgroundChanged() =
        analytics.trackView(AnalyticsEvents.LoginEvents.LoginViews.LoginEditProfilesView())

    override fun trackProfileSelected() =
        analytics.track(AnalyticsEvents.LoginEvents.LoginClicks.LoginDeleteProfileClick())

    override fun trackSwitchProfileTapped() =
        analytics.track(AnalyticsEvents.LoginEvents.LoginClicks.LoginAddExtraProfileClick())

    override fun trackDeleteConfirmed() =
        analytics.track(AnalyticsEvents.LoginEvents.LoginClicks.LoginDeleteProfileConfirmClick())

    override fun trackDeleteCancelled() =
        analytics.track(AnalyticsEvents.LoginEvents.LoginClicks.LoginDeleteProfileDenyClick())

    override fun trackSwitchProfileShown() =
        analytics.trackView(AnalyticsEvents.TooltipEvents.TooltipViewEvents.TooltipViewEvent())

    override fun trackSwitchProfileDismissed() =
        analytics.track(AnalyticsEvents.TooltipEvents.TooltipActionEvents.TooltipDismissEvent())
}

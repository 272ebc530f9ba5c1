/*
 * Maps each personalized-login UI callback to exactly one analytics event, sending it through the
 * injected Analytics instance: click-style events go to trackScreenAction and view events to
 * trackScreenView. The class keeps no state and builds a new event object on every call, so
 * callers may invoke these methods in any order and any number of times.
 */
package util.afn

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

internal class PersonalizedLoginAnalyticsTrackerImpl(
    private val analytics: Analytics
) : PersonalizedLoginAnalytics {

    override fun trackProfileActionClicked() =
        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginPrifiClickProfilePictureClick())

    override fun trackCurrentProfileShown() =
        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginClickProfilePictureClick())

    override fun trackChangeLoginWallpaperClicked() =
        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginChangeWallpaperClick())

    override fun trackEditButtonClicked() =
        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginLinkEditProfileClick())

    /**
     * Entering edit mode is recorded as a screen view, not as a click action.
     */
    override fun trackEditModeEntered() =
        analytics.trackScreenView(AnalyticsEvents.LoginEvents.LoginViews.LoginEditProfilesView())

    /**
     * Selecting a profile sends the delete-profile click event.
     */
    override fun trackProfileSelected() =
        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginDeleteProfileClick())

    override fun trackAddProfileClicked() =
        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginAddExtraProfileClick())

    override fun trackEditsConfirmed() =
        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginDeleteProfileConfirmClick())

    override fun trackEditsCancelled() =
        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginDeleteProfileDenyClick())

    /**
     * Opening a profile is reported with the tooltip view event, not an event from the login
     * group.
     */
    override fun trackProfileOpened() =
        analytics.trackScreenView(AnalyticsEvents.TooltipEvents.TooltipViewEvents.TooltipViewEvent())

    /**
     * Saving a profile sends the tooltip dismiss action event.
     */
    override fun trackProfileSaved() =
        analytics.trackScreenAction(AnalyticsEvents.TooltipEvents.TooltipActionEvents.TooltipDismissEvent())
}

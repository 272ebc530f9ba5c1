/*
 * Turns a settings-overview selection into navigation. navigate unwraps the route, and emitRoute
 * builds a start Intent plus a request code and posts them together as a RouteInfo on routeInfo
 * for an observer to launch. The optional analytics event and legacy action case are recorded
 * before the intent is built. Web-backed items yield a null intent and instead attach an observer
 * to the app-to-web bridge, whose results are reposted on webEvents. Callers therefore need to
 * observe both streams.
 */
package util.changeaddress.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.addressbook.overview.AddressBookOverviewActivity
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview.AppointmentOverviewActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview.MultiBankingOverviewActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.PersonalDetailsCoordinatorActivity
import com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui.LanguageSettingsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.BoundDeviceListActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAccountsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsChangePasswordFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDailyLimitActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDetailsDebitCardsOverviewActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsFingerprintSwitchActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsNotificationsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsScreenshotsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsUpdateProfileActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsVerifyPasswordActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.UpdateCardNumberActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewItem
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import util.extensions.doNothing
import util.extensions.identity
import util.livedata.SingleEvent
import util.network.AppWebBridge
import util.reload.Resource
import util.tracker.StateTracker

class SettingsOverviewNavigator(
    private val context: Context,
    private val appToWebManager: AppWebBridge,
    private val analytics: Analytics,
    private val analyticsManager: StateTracker,
    private val toggleConfig: FeatureToggleChecker
) {

    /**
     * Kept private so only this class can post routes; outside code sees it read-only through
     * routeInfo.
     */
    private val routeInfoEvents: SingleEvent<RouteInfo> = SingleEvent()
    val routeInfo: LiveData<RouteInfo>
        get() = routeInfoEvents
    /**
     * Public so a screen can observe web results; its values come from the observers attached in
     * observeWebItem and are sent with postValue.
     */
    val webEvents: SingleEvent<Resource<String>> = SingleEvent()

    /**
     * The when is used as an expression with no else, so adding a SettingsRoute subtype will not
     * compile until a branch is added here.
     */
    fun navigate(request: SettingsRoute) {
        when (request) {
            is SettingsRoute.SettingItemDetailsRoute -> emitRoute(
                item = request.item,
                analyticsEvent = request.analyticsEvent,
                actionCase = request.oldAnalyticsActionCase
            )

        }.identity()
    }

    /**
     * buildIntent runs before requestCodeFor because of argument order, so tracking and any
     * web-observer registration happen before the RouteInfo is posted. For example, COMMUNICATION
     * posts RouteInfo(intent = null, requestCode = 1).
     */
    private fun emitRoute(
        item: SettingsOverviewItem,
        analyticsEvent: AnalyticsEvent?,
        actionCase: AnalyticsActionCase?
    ) {
        routeInfoEvents.postValue(
            RouteInfo(
                intent = buildIntent(
                    item = item,
                    analyticsEvent = analyticsEvent,
                    actionCase = actionCase
                ),
                requestCode = requestCodeFor(item)
            )
        )
    }

    /**
     * The when has no else branch, so every new SettingsOverviewItem value needs a case here.
     * Without one, this expression stops compiling.
     */
    private fun buildIntent(
        item: SettingsOverviewItem,
        analyticsEvent: AnalyticsEvent?,
        actionCase: AnalyticsActionCase?
    ): Intent? {
        // Tracking happens for every item, including those that return a null intent, so
        // web-backed selections are still recorded.
        trackAnalyticsEvent(analyticsEvent)
        trackAction(actionCase)
        return when (item) {
            SettingsOverviewItem.UPDATE_PROFILE -> SettingsUpdateProfileActivity.getStartIntent(
                context,
                null
            )
            SettingsOverviewItem.PIN5_DIGIT_CODE -> {
                // The change-password flow intent is built with the verify-password screen's start
                // intent passed in as its second argument.
                SettingsChangePasswordFlowActivity.getStartIntent(
                    context,
                    SettingsVerifyPasswordActivity.getStartIntent(context)
                )
            }
            SettingsOverviewItem.PERSONAL_DETAILS -> PersonalDetailsCoordinatorActivity.createIntent(
                context
            )
            SettingsOverviewItem.APPOINTMENTS -> AppointmentOverviewActivity.getStartIntent(context)
            // These items open a web page; the result arrives through webEvents, not an intent
            SettingsOverviewItem.COMMUNICATION,
            SettingsOverviewItem.YEAR_STATEMENT,
            SettingsOverviewItem.APP_PUBLIC_BETA_PROGRAM -> {
                // The observer is registered before emitRoute posts the RouteInfo, so the web
                // result reaches webEvents even though no intent is returned.
                observeWebItem(item)
                null
            }
            SettingsOverviewItem.ADDRESSBOOK -> AddressBookOverviewActivity.getStartIntent(
                context,
                null
            )
            // Unlike the neighbouring screens, the accounts screen is given a string resource for
            // its title rather than null.
            SettingsOverviewItem.ACCOUNTS_BANK -> SettingsAccountsActivity.getStartIntent(
                context,
                R.string.profileDetails_title
            )
            SettingsOverviewItem.ACCOUNTS_OTHER_BANKS -> MultiBankingOverviewActivity.getStartIntent(
                context,
                null
            )
            SettingsOverviewItem.PASSES_WEARABLES -> SettingsDetailsDebitCardsOverviewActivity.getStartIntent(
                context,
                null
            )
            SettingsOverviewItem.FINGERPRINT -> SettingsFingerprintSwitchActivity.getStartIntent(
                context,
                null
            )
            SettingsOverviewItem.CARD_NUMBER -> UpdateCardNumberActivity.getStartIntent(context)
            SettingsOverviewItem.SCREENSHOTS -> SettingsScreenshotsActivity.getStartIntent(
                context,
                null
            )
            SettingsOverviewItem.LANGUAGES -> LanguageSettingsActivity.getStartIntent(context)
            SettingsOverviewItem.DAILY_LIMIT -> SettingsDailyLimitActivity.getStartIntent(
                context,
                null
            )
            SettingsOverviewItem.PUSH_NOTIFICATIONS -> SettingsNotificationsActivity.getStartIntent(
                context,
                null
            )
            SettingsOverviewItem.USER_REGISTRATIONS -> BoundDeviceListActivity.getStartIntent(
                context,
                null
            )
        }.identity()
    }

    // Forwards the app-to-web result for the given item to webEvents
    private fun observeWebItem(activeItem: SettingsOverviewItem) {
        // Each branch resolves the bridge key for its AppToWebItemType, observes that key and
        // reposts every emitted Resource to webEvents. Items without a web mapping fall through to
        // doNothing.
        when (activeItem) {
            SettingsOverviewItem.PERSONAL_DETAILS -> {
                appToWebManager.observeValue(
                        appToWebManager.getItemName(
                            AppToWebItemType.MCD
                        )
                    ).observeForever {
                        webEvents.postValue(it)
                    }
            }
            SettingsOverviewItem.YEAR_STATEMENT -> {
                appToWebManager.observeValue(
                        appToWebManager.getItemName(
                            AppToWebItemType.DOWNLOAD_STATEMENTS
                        )
                    ).observeForever {
                        webEvents.postValue(it)
                    }
            }
            SettingsOverviewItem.COMMUNICATION -> {
                appToWebManager.observeValue(
                        appToWebManager.getItemName(
                            AppToWebItemType.COMMUNICATION_PREFERENCES
                        )
                    ).observeForever {
                        webEvents.postValue(it)
                    }
            }
            SettingsOverviewItem.APP_PUBLIC_BETA_PROGRAM -> {
                appToWebManager.observeValue(
                        appToWebManager.getItemName(
                            AppToWebItemType.APP_PUBLIC_BETA_PROGRAM
                        )
                    ).observeForever {
                        webEvents.postValue(it)
                    }
            }
            else -> doNothing()
        }
    }

    /**
     * A null event means the caller has no screen action to report, so nothing is sent.
     */
    private fun trackAnalyticsEvent(analyticsEvent: AnalyticsEvent?) {
        if (analyticsEvent != null) {
            analytics.trackScreenAction(analyticsEvent)
        }
    }

    /**
     * On the older tracker path, only the action case's key is passed, with null as the second
     * argument.
     */
    private fun trackAction(actionCase: AnalyticsActionCase?) {
        if (actionCase != null) {
            analyticsManager.trackAction(actionCase.key, null)
        }
    }

    /**
     * This is public so callers can match an activity result to the item that started it. For
     * example, UPDATE_PROFILE gives 2 and LANGUAGES gives 8. Every item not listed shares 1,
     * including the web-backed items and APPOINTMENTS, so results from those cannot be told apart
     * by code alone.
     */
    fun requestCodeFor(settingsItem: SettingsOverviewItem) = when (settingsItem) {
        SettingsOverviewItem.UPDATE_PROFILE -> 2
        SettingsOverviewItem.ACCOUNTS_BANK -> 3
        SettingsOverviewItem.PIN5_DIGIT_CODE -> 4
        SettingsOverviewItem.FINGERPRINT -> 5
        SettingsOverviewItem.DAILY_LIMIT -> 6
        SettingsOverviewItem.CARD_NUMBER -> 7
        SettingsOverviewItem.LANGUAGES -> 8
        else -> 1
    }

    /**
     * This is sealed so that navigate's when must handle each route. The only route carries the
     * item plus two optional analytics payloads, which are forwarded unchanged to buildIntent's
     * tracking.
     */
    sealed class SettingsRoute {
        data class SettingItemDetailsRoute(
            val item: SettingsOverviewItem,
            val analyticsEvent: AnalyticsEvent?,
            val oldAnalyticsActionCase: AnalyticsActionCase?
        ) :
            SettingsRoute()
    }

    /**
     * intent is null for web-backed items. requestCode is declared nullable, but emitRoute always
     * fills it from requestCodeFor.
     */
    data class RouteInfo(
        val intent: Intent?,
        val requestCode: Int?
    )

    companion object

}

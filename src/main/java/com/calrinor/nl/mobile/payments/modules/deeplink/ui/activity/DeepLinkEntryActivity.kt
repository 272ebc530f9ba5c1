/*
 * Reads a deep link URI, hands it to DeepLinkHandler, and routes each DeepLinkAction the handler
 * sends back through navigateTo. The URI comes from the "uri_data" extra (set by getRestartIntent)
 * or else from the intent data, and it is handled only on a fresh create. Most routes start
 * another activity and finish this one. Routes that need a session first check hasSessionOpen and,
 * without one, show an error fragment here instead. getFinishIntent brings an existing instance to
 * the top with a next intent and a per-process token, and onNewIntent starts that next intent only
 * after verifying both.
 */
package com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.applink.IdvAppLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVEntryActivity
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.PersonalDetailsCoordinatorActivity
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui.LanguageSettingsActivity
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.analytics14.AnalyticsTracker
import util.deeplink3.DeepLinkAction
import util.deeplink3.DeepLinkHandler
import util.extensions.exhaustive
import util.extensions.hasNoneOfFlags
import util.idin.entry.IdinEntryFragment
import util.ivr2.IvrDataSource
import util.navigation5.NavigationTarget
import util.network.DeviceSessionService
import util.signing6.BaseSigningFragment
import util.signing6.SigningErrorFragment
import util.timer.TimerControl
import org.koin.android.ext.android.get

/**
 * Implements DeepLinkNavigator so the handler can call navigateTo and finish on this activity.
 */
class DeepLinkEntryActivity : SimpleSupportFragmentActivity(), DeepLinkNavigator {

    /**
     * No fragment is supplied through this hook; fragments reach the container only through
     * showFragment, from the IdIN route or the session error path.
     */
    override fun getFragment(bundle: Bundle?): Fragment? = null

    /**
     * Built on first access, in onCreate, and captures uriData at that moment; later reads reuse
     * the same handler.
     */
    val presenter: DeepLinkHandler by lazy {
        val destinationPath = uriData
        val analyticsTracker = get<AnalyticsTracker>()
        DeepLinkHandler(this, destinationPath, analyticsTracker)
    }

    /**
     * Nested bundle under "extra_bundle", passed only to IdinEntryFragment; null when the extra is
     * absent.
     */
    private val args: Bundle?
        get() = intent.extras?.getBundle("extra_bundle")

    private val uriData: Uri?
        get() {
            // The explicit extra wins over intent data, so a restart intent, which carries no
            // data, still delivers the original link.
            return intent.getParcelableExtra(EXTRA_URI_DATA) ?: intent.data
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the saved state is non-null, so the link is not handled a second time
        // and fragments added earlier are not duplicated.
        if (savedInstanceState == null) {
            presenter.handleLink()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // New intents that carry a read or write URI grant flag are ignored entirely.
        if (hasNoReadOrWriteUriPermissionsGranted(intent)) {
            // startNextIntent finishes the activity in every case; only when it reports false is a
            // BaseSigningFragment under fragmentTag notified through onFiltersSet.
            if (!startNextIntent(intent)) {
                val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                if (fragment is BaseSigningFragment) {
                    fragment.onFiltersSet()
                }
            }
        }
    }

    override fun getInteractionTimeoutManager(): TimerControl? {
        // Resolved from Koin under the "application_timeout_manager" qualifier on each call.
        return get<TimerControl>(org.koin.core.qualifier.named("application_timeout_manager"))
    }

    override fun onTimerExpired() {
        // Logs out first, so the restarted entry handles the same link again without an open
        // session.
        get<DeviceSessionService>().logout()
        if (hasNoReadOrWriteUriPermissionsGranted(intent)) {
            // getRestartIntent clears the task, so the old back stack is dropped and this link
            // starts over from a fresh root.
            val intent = getRestartIntent(this, uriData)
            startActivity(intent)
        }
    }

    /**
     * Returns true only when the next intent was started; a missing next intent, one not built by
     * getFinishIntent in this process, or one resolving outside this package counts as false. The
     * activity finishes either way.
     */
    private fun startNextIntent(intent: Intent): Boolean {
        // May be null; resolveActivity is then skipped, null never equals packageName, and
        // verified is false.
        val nextIntent = intent.getParcelableExtra<Intent>(NEXT_INTENT_KEY)
        if (hasNoReadOrWriteUriPermissionsGranted(intent)) {
            // Only start the next intent when it came from getFinishIntent and resolves to an activity of this app
            val verified = intent.getStringExtra(EXTRA_FINISH_TOKEN) == finishToken &&
                nextIntent?.resolveActivity(packageManager)?.packageName == packageName
            // finishToken is created once per process, so an intent without the extra, or with a
            // token from an earlier process run, leaves verified false and nothing is started.
            if (verified) {
                startActivity(nextIntent)
                finish()
            } else {
                finish()
            }
            return verified
        } else {
            // An intent carrying URI grant flags closes the activity without starting anything.
            finish()
            return false
        }
    }

    override fun navigateTo(route: DeepLinkAction) {
        // Used as an expression through exhaustive so that every DeepLinkAction case needs a
        // branch. IdIN is the only route that keeps this activity open, adding a fragment to it;
        // BlockDebitCard and AddressChangeAction share the plain secondary login path.
        when (route) {
            is DeepLinkAction.IdinVerificationAction -> showFragment(IdinEntryFragment.newInstance(args, route.uri))
            is DeepLinkAction.BlockDebitCard -> goToSecondaryLogin(route.inAppData)
            is DeepLinkAction.AddressChangeAction -> goToSecondaryLogin(route.inAppData)
            is DeepLinkAction.ChatAction -> goToChatLink(route.inAppData)
            is DeepLinkAction.MultibankingEnableSetting -> goToMultibanking(route.inAppData)
            is DeepLinkAction.PersonalDetailsAction -> goToPersonalData()
            is DeepLinkAction.LanguageSettingsAction -> goToLanguageSettings()
            is DeepLinkAction.AddProfileAction -> goToAddProfile()
            is DeepLinkAction.HerculesIdvAction -> goToHerculesIdv(route.uri)
            is DeepLinkAction.WebContentAction -> goToRelevantWebContent(route.uri)
            is DeepLinkAction.HostedLinkAction -> goToMocca(route.uri)
            is DeepLinkAction.MortgageDashboardAction -> goToMortgages(route.uri)
            is DeepLinkAction.MessagesAction -> goToMessageCenter()
            is DeepLinkAction.OamOverviewAction -> goToOnlineAppointmentMakingOverview(route.uri)
            is DeepLinkAction.OamCreateAction -> goToOnlineAppointmentMakingCreateAppointment(route.uri)
            is DeepLinkAction.OamPathfinderAction -> goToOnlineAppointmentMakingPathfinder(route.uri)
        }.exhaustive
    }

    private fun goToAddProfile() {
        // Starts the default IDnV flow with no session check, then closes this entry.
        DeviceBindingIdnVEntryActivity.getDefaultIDnVStartFlowIntent().navigate(this)
        finish()
    }

    private fun showFragment(fragment: Fragment) {
        // Uses add rather than replace under "simple_fragment_tag", so a second call stacks
        // another fragment in the same container.
        supportFragmentManager.beginTransaction()
            .add(R.id.simple_fragment_container, fragment, "simple_fragment_tag")
            .commit()
    }

    private fun goToChatLink(entryData: SecondaryLoginEntryData) {
        // Chat opens directly only when hasSessionOpen() returns true; otherwise the link goes
        // through secondary login with the same entry data.
        val chatIntent = if (org.koin.java.KoinJavaComponent.get<DeviceSessionService>(DeviceSessionService::class.java).hasSessionOpen()) {
            // For example, a destinationUrl whose authority is "notification" gives true; a null
            // destinationUrl or any other authority gives false.
            val isNotificationLaunch = entryData.destinationUrl?.authority == NOTIFICATION
            ChatActivity.getStartIntent(this, NavigationTarget.DeepLink(isNotificationLaunch))
        } else {
            SecondaryLoginEntryActivity.getStartIntent(this, entryData)
        }

        // Applied to both the chat intent and the secondary login intent, so an existing instance
        // of either is brought forward instead of a new one being stacked.
        chatIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(chatIntent)
        finish()
    }

    private fun goToMultibanking(entryData: SecondaryLoginEntryData) {
        // Always goes through secondary login without a session check, the same as
        // goToSecondaryLogin.
        val secondaryLoginIntent = SecondaryLoginEntryActivity.getStartIntent(this, entryData)
        startActivity(secondaryLoginIntent)
        finish()
    }

    private fun goToHerculesIdv(uri: Uri) {
        val transactionId = uri.getQueryParameter("transactionId")
        // For example, "?transactionId=abc" opens IdvAppLinkEntryActivity with the full URI, while
        // a missing or empty value opens the onboarding introduction in IDV scope.
        if (transactionId.isNullOrEmpty()) {
            val intent = COBIntroductionActivity.createIntent(this, CustomerOnboardingScope.IDV)
            startActivity(intent)
            finish()
        } else {
            val intent = IdvAppLinkEntryActivity.createIntent(this, uri)
            startActivity(intent)
            finish()
        }
    }

    private fun goToRelevantWebContent(uri: Uri) {
        doIfSessionOrError {
            // Null when the query has no tcmIds parameter; it is passed on unchanged.
            val tcmIds = uri.getQueryParameter("tcmIds")
            val relevantWebContentActivityIntent = RelevantWebContentActivity.createIntent(this, tcmIds)
            startActivity(relevantWebContentActivityIntent)
            finish()
        }
    }

    private fun goToMessageCenter() {
        doIfSessionOrError {
            val messageCenterActivityIntent = Intent(this, MessageCenterActivity::class.java)
            startActivity(messageCenterActivityIntent)
            finish()
        }
    }

    private fun goToSecondaryLogin(entryData: SecondaryLoginEntryData) {
        val secondaryLoginIntent = SecondaryLoginEntryActivity.getStartIntent(this, entryData)
        startActivity(secondaryLoginIntent)
        finish()
    }

    private fun goToMocca(uri: Uri) {
        // The URI host is the lookup key for phone details; a null host skips the lookup entirely.
        val callCenter = uri.host?.let { org.koin.java.KoinJavaComponent.get<IvrDataSource>(IvrDataSource::class.java).getPhoneDetails(it) }
        // A call center title is formatted into the IVR subtitle string; with no title, or no
        // details at all, the generic mocca subtitle resource is used.
        val subtitle = callCenter?.title?.let {
            SecondaryLoginEntryData.LabelSource.TextLabel(resources.getString(R.string.loginReason_mocca_subtitleIVR, it))
        } ?: SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_mocca_subtitle)

        // Among the routes built here, only MOCCA also sets destination and deepLinkOrigin; the
        // other flows leave those arguments out.
        val entryData = SecondaryLoginEntryData(
            destinationUrl = uri,
            destination = uri.host,
            titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_mocca_title),
            descriptionResources = subtitle,
            iconResources = R.drawable.pr_callcenter_female,
            flowType = SecondaryLoginFlowType.MOCCA,
            deepLinkOrigin = deeplinkOrigin
        )

        val secondaryLoginIntent = SecondaryLoginEntryActivity.getStartIntent(this, entryData)
        startActivity(secondaryLoginIntent)
        finish()
    }

    private fun goToMortgages(uri: Uri) {
        // Mortgages and the three appointment routes below all go to secondary login without a
        // session check and differ only in title, subtitle, icon and flow type.
        val entryData = SecondaryLoginEntryData(
            destinationUrl = uri,
            titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_mortgage_title),
            descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_mortgage_subtitle),
            iconResources = R.drawable.pr_circle_house,
            flowType = SecondaryLoginFlowType.MORTGAGES
        )

        val secondaryLoginIntent = SecondaryLoginEntryActivity.getStartIntent(this, entryData)
        startActivity(secondaryLoginIntent)
        finish()
    }

    private fun goToPersonalData() {
        doIfSessionOrError {
            val intent = PersonalDetailsCoordinatorActivity.createIntent(this, false)
            // Clear top with single top reuses an existing personal details instance rather than
            // stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        }
    }

    private fun goToLanguageSettings() {
        doIfSessionOrError {
            val intent = LanguageSettingsActivity.getStartIntent(this)
            // Reorder to front brings an existing language settings instance forward instead of
            // creating another.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            finish()
        }
    }

    private fun goToOnlineAppointmentMakingOverview(uri: Uri) {
        val entryData = SecondaryLoginEntryData(
            destinationUrl = uri,
            titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_appointments_title),
            descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_appointments_subtitle),
            iconResources = R.drawable.pr_calender,
            flowType = SecondaryLoginFlowType.ONLINE_APPOINTMENT_MAKING_OVERVIEW
        )

        val secondaryLoginIntent = SecondaryLoginEntryActivity.getStartIntent(this, entryData)
        startActivity(secondaryLoginIntent)
        finish()
    }

    private fun goToOnlineAppointmentMakingCreateAppointment(uri: Uri) {
        val entryData = SecondaryLoginEntryData(
            destinationUrl = uri,
            titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_createAppointment_title),
            descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_createAppointment_subtitle),
            iconResources = R.drawable.pr_calender,
            flowType = SecondaryLoginFlowType.ONLINE_APPOINTMENT_MAKING_CREATE_APPOINTMENT
        )

        val secondaryLoginIntent = SecondaryLoginEntryActivity.getStartIntent(this, entryData)
        startActivity(secondaryLoginIntent)
        finish()
    }

    private fun goToOnlineAppointmentMakingPathfinder(uri: Uri) {
        val entryData = SecondaryLoginEntryData(
            destinationUrl = uri,
            titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_manageAppointments_title),
            descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_manageAppointments_subtitle),
            iconResources = R.drawable.pr_calender,
            flowType = SecondaryLoginFlowType.ONLINE_APPOINTMENT_MAKING_PATHFINDER
        )

        val secondaryLoginIntent = SecondaryLoginEntryActivity.getStartIntent(this, entryData)
        startActivity(secondaryLoginIntent)
        finish()
    }

    /**
     * Runs callback only when hasSessionOpen() returns true; otherwise this activity stays
     * open showing a technical error fragment.
     */
    private inline fun doIfSessionOrError(callback: () -> Unit) {
        // The session service is fetched from Koin's global context on every call, so the session
        // state at the moment the link arrives decides the outcome.
        if (org.koin.java.KoinJavaComponent.get<DeviceSessionService>(DeviceSessionService::class.java).hasSessionOpen()) {
            callback()
        } else {
            val message = getString(R.string.core_dialog_technicalErrorFallbackText)
            val errorFragment = SigningErrorFragment.newInstance(
                SigningErrorFragment.buildArguments(null, message, true)
            )
            // The activity is not finished here, so the error fragment stays visible in the
            // container.
            showFragment(errorFragment)
        }
    }

    private fun hasNoReadOrWriteUriPermissionsGranted(intent: Intent): Boolean {
        // hasNoneOfFlags is true only when neither flag is set; an intent carrying just
        // FLAG_GRANT_READ_URI_PERMISSION already makes it false.
        val readAndWriteUriFlags = listOf(Intent.FLAG_GRANT_READ_URI_PERMISSION, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        return intent.flags.hasNoneOfFlags(readAndWriteUriFlags)
    }

    // A referrer of this app's own package means the link was opened from inside the app
    private val deeplinkOrigin: SecondaryLoginEntryData.DeepLinkOrigin
        get() = if (referrer?.normalizeScheme().toString() == "android-app://$packageName") {
            SecondaryLoginEntryData.DeepLinkOrigin.InternalOrigin
        } else {
            // A null referrer turns into the string "null", so it falls through to external.
            SecondaryLoginEntryData.DeepLinkOrigin.ExternalOrigin
        }

    companion object {
        private const val EXTRA_URI_DATA = "uri_data"
        private const val NEXT_INTENT_KEY = "next_intent"
        private const val EXTRA_FINISH_TOKEN = "finish_token"
        /**
         * Generated once per process and held in the companion, so every instance and every
         * getFinishIntent call share the same value.
         */
        private val finishToken: String = java.util.UUID.randomUUID().toString()
        private const val NOTIFICATION = "notification"

        @JvmStatic
        fun getRestartIntent(context: Context, uri: Uri?): Intent = Intent(context, DeepLinkEntryActivity::class.java)
            .apply {
                // Clear task with new task makes this activity the root of a fresh task, so
                // everything stacked above the old entry is discarded.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(EXTRA_URI_DATA, uri)
            }

        @JvmStatic
        fun getFinishIntent(context: Context, nextIntent: Intent): Intent = Intent(context, DeepLinkEntryActivity::class.java)
            .apply {
                // Clear top with single top delivers the intent to an existing instance's
                // onNewIntent, where startNextIntent checks the token and the target package.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                putExtra(NEXT_INTENT_KEY, nextIntent)
                putExtra(EXTRA_FINISH_TOKEN, finishToken)
            }
    }
}

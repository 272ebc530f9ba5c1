/*
 * Turns each Psd2Result route into a screen change. navigate picks one private action per route,
 * and each action is passed as a lambda to navigationExecutor.attachListener, whose listener
 * receives the activity to act on. Fragments all go into one container and onto the back stack
 * under string tags. Those tags are read back later to decide what back and cancel do. A feature
 * toggle chooses between the newer and older overview and success screens, while the privacy and
 * user-consent pages open as external view intents.
 */
package util.psd2

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewFragment
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewState
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AlertDialogConfig
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AlertDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.mvi.ActivityObserver
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import util.abs.ConsentFeatureToggle
import util.consentsuccess.ConsentSuccessFragment
import util.consent.error.ConsentErrorFragment
import util.consent2.GiveConsentOverviewFragment
import util.consentaccounts.AccountsFragment
import util.deeplink.UriHolder
import util.device6.DeviceRegistration
import util.locale.LocaleSettings
import util.enrollment.AnalyticsActionData
import util.signing2.SigningFlowHeader
import util.tracker.StateTracker

/**
 * Keeps no state beyond its injected collaborators. Every screen change waits on whatever activity
 * navigationExecutor hands to the lambda.
 */
class ConsentNavigator(
    private val navigationExecutor: ActivityObserver,
    private val languageManager: LocaleSettings,
    private val adobeAnalytics: StateTracker,
    private val tealiumAnalytics: Analytics,
    private val uriProvider: UriHolder,
    private val getNewConsentGiveIsEnabledUseCase: ConsentFeatureToggle
) {

    /**
     * Recomputed on every read, so a language change applies the next time the privacy page opens.
     * Dutch gets the Dutch page and every other language gets the English one.
     */
    private val privacyUri: Uri
        get() {
            val url = when (languageManager.language) {
                Language.DUTCH -> "https://www.bank.example/nl/prive/privacy/wetswijzigingen.html"
                else -> "https://www.bank.example/en/personal/privacy/amended-law.html"
            }

            return Uri.parse(url)
        }

    /**
     * Route names don't describe their actions: Done goes back, Dismiss opens the user-consent
     * page, Close shows the accounts list, Continue finishes the task, and Loading asks the user
     * to confirm exit. Go by the branch, not the subtype name.
     */
    fun navigate(route: Psd2Result) {
        when (route) {
            is Psd2Result.Done -> handleBack()
            is Psd2Result.Retry -> restartApp()
            is Psd2Result.ErrorResult -> showError(route.content, route.pageState, route.analyticsEvent)
            is Psd2Result.SingleAuthErrorResult -> showSingleAuthError(
                route.consent,
                route.status,
                route.code
            )
            is Psd2Result.Overview -> showOverview(route.consentId)
            is Psd2Result.Redirect -> openPrivacyPage()
            is Psd2Result.Dismiss -> showUserConsent()
            is Psd2Result.SuccessResult -> showConsentResult(route.consent, route.psd2Type)
            is Psd2Result.Continue -> closeAllScreens()
            is Psd2Result.Close -> showAccounts()
            is Psd2Result.Loading -> confirmExit()
            is Psd2Result.Signing -> showSigningBasket(route.signingMethod)
        }
    }

    private fun showOverview(consentId: String) {
        // Both branches use the tag Overview, which onCancel checks before firing cancel
        // analytics.
        if (getNewConsentGiveIsEnabledUseCase.isEnabled()) {
            navigationExecutor.attachListener { activity ->
                activity.addFragment(
                    GiveConsentOverviewFragment.newInstance(GiveConsentOverviewFragment.createArguments(consentId)),
                    "Overview"
                )
            }
        } else {
            navigationExecutor.attachListener { activity ->
                activity.addFragment(ConsentOverviewFragment.create(consentId), "Overview")
            }
        }
    }

    private fun openPrivacyPage() {
        navigationExecutor.attachListener { activity ->
            val intent = Intent(Intent.ACTION_VIEW, privacyUri)
            // Starts the view in a new task, separate from the app's own screens.
            intent.flags += Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    private fun restartApp() {
        navigationExecutor.attachListener { activity ->
            val intent = Intent(activity, SplashActivity::class.java)
            // The splash screen starts and this activity finishes, so the retry begins from app
            // start and back does not return here.
            activity.startActivity(intent)
            activity.finish()
        }
    }

    private fun showAccounts() {
        navigationExecutor.attachListener { activity ->
            activity.addFragment(AccountsFragment.createFragment(), "Accounts")
        }
    }

    private fun showSigningBasket(signingMethod: DeviceRegistration) {
        navigationExecutor.attachListener { activity ->
            val intent = SigningBasketFlowActivity.getFinishIntent(activity)
            val signingHeader = SigningFlowHeader.Builder()
                .setPrimaryIntent(intent)
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setBodyText(signingMethod.deviceId)
                .setAuthenticationRequired(false)
                .setSigningHandler(ConsentFlowFinisher())
                .setSecondaryCallback(
                    AnalyticsActionData(AnalyticsActionCase.PAYMENT_GIC_SUCCESS, null, null)
                )
                .build()

            val startIntent = SigningBasketFlowActivity.getStartIntent(
                activity,
                signingMethod,
                signingHeader,
                null
            )
            // Started for a result under request code 1212; the result handler must check for this
            // same code.
            activity.startActivityForResult(startIntent, SigningFlowRequestCode)
        }
    }

    private fun showUserConsent() {
        navigationExecutor.attachListener { activity ->
            val uri = uriProvider.uri
            // The id query parameter is placed into the path as is; if it is absent, the string
            // template writes the literal null.
            val id = uri.getQueryParameter("id")
            // URLUtil.isNetworkUrl is true only for http and https, so only those keep the stored
            // uri's scheme and host. A custom-scheme deep link falls back to the fixed bank host.
            val userConsentUri = if (URLUtil.isNetworkUrl(uri.toString())) {
                Uri.parse("${uri.scheme}://${uri.host}/consentprovider/userconsent/$id")
            } else {
                Uri.parse("https://www.bank.example/consentprovider/userconsent/$id")
            }
            val intent = Intent(Intent.ACTION_VIEW, userConsentUri)
            intent.flags += Intent.FLAG_ACTIVITY_NEW_TASK

            val startIntent = SaldoLauncherActivity.getStartIntentClearTask(activity, null)

            // The launcher intent is started before the view intent, so the browser view opens on
            // top of it.
            activity.startActivity(startIntent)
            activity.startActivity(intent)
        }
    }

    private fun showConsentResult(consent: Consent?, state: ConsentOverviewState?) {
        when {
            // The new success screen needs both the toggle and a consent. Otherwise a non-null
            // state gets the older result page, and if both are null nothing is shown.
            getNewConsentGiveIsEnabledUseCase.isEnabled() && consent != null -> {
                navigationExecutor.attachListener { activity ->
                    activity.addFragment(
                        ConsentSuccessFragment.newInstance(ConsentSuccessFragment.createArguments(consent)),
                        "Overview"
                    )
                }
            }
            state != null -> {
                navigationExecutor.attachListener { activity ->
                    activity.popAllFragments()
                    activity.addFragment(
                        successResult(
                            titleRes = when (state) {
                                is ConsentOverviewState.FundsConfirmation -> R.string.multiBanking_title_CAFConsentSuccess
                                is ConsentOverviewState.AccountInformation -> R.string.multiBanking_title_AISConsentSuccess
                                is ConsentOverviewState.PaymentInitiation -> R.string.multiBanking_title_PISConsentSuccess
                            },
                            contentRes = when (state) {
                                is ConsentOverviewState.FundsConfirmation -> R.string.multiBanking_content_CAFConsentSuccess
                                is ConsentOverviewState.AccountInformation -> R.string.multiBanking_content_AISConsentSuccess
                                is ConsentOverviewState.PaymentInitiation -> R.string.multiBanking_content_PISConsentSuccess
                            }
                        ),
                        "SuccessResult"
                    )
                }
            }
        }
    }

    private fun showError(content: Content, pageState: String, analyticsEvent: AnalyticsEvent) {
        navigationExecutor.attachListener { activity ->
            activity.popAllFragments()
            val fragment = errorResult(content, pageState, analyticsEvent)
            activity.addFragment(fragment, "ErrorResult")
        }
    }

    /**
     * Receives the route's status as code and its code as message. A null status becomes 0 and a
     * null message an empty error code.
     */
    private fun showSingleAuthError(consent: Consent, code: Int?, message: String?) {
        navigationExecutor.attachListener { activity ->
            val arguments = ConsentErrorFragment.createArguments(
                consent = consent,
                status = code ?: 0,
                errorCode = message ?: ""
            )
            activity.addFragment(ConsentErrorFragment.newInstance(arguments), "SingleAuthErrorResult")
        }
    }

    private fun confirmExit() {
        navigationExecutor.attachListener { activity ->
            val dialog = AlertDialogFragment.create(
                AlertDialogConfig(
                    title = R.string.multiBanking_title_consentCancel,
                    message = R.string.multiBanking_content_consentCancel,
                    positiveButton = R.string.core_button_yes,
                    positiveButtonListener = { _, _ ->
                        activity.onCancel()
                        showUserConsent()
                    },
                    negativeButton = R.string.core_button_no,
                    negativeButtonListener = { _, _ -> /* Do nothing */ }
                )
            )

            dialog.show(activity.supportFragmentManager, "ExitDialog")
        }
    }

    private fun handleBack() {
        navigationExecutor.attachListener { activity ->
            when (activity.findCurrentTag()) {
                "ErrorResult",
                "SuccessResult" -> showUserConsent()
                else -> activity.supportFragmentManager.popBackStack()
            }
        }
    }

    private fun closeAllScreens() {
        navigationExecutor.attachListener { activity ->
            activity.finishAffinity()
        }
    }

    /**
     * Replaces whatever the single container holds and records the transaction under the same tag.
     * That way findCurrentTag and back-stack pops line up with these names.
     */
    private fun AppCompatActivity.addFragment(fragment: Fragment, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.simple_fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun AppCompatActivity.onCancel() {
        when (findCurrentTag()) {
            "Overview" -> {
                adobeAnalytics.trackAction("mba,mulb,psd2_compliance_details_cancel")
                tealiumAnalytics.trackScreenAction(AnalyticsEvents.MulbEvents.MulbActions.Psd2ComplianceDetailsCancelAction())
            }
        }
    }

    private fun AppCompatActivity.findCurrentTag(): String {
        // Reads the last fragment the manager lists. With no fragments it returns an empty string,
        // which matches none of the tag cases.
        return supportFragmentManager.fragments.lastOrNull()?.tag.orEmpty()
    }

    private fun AppCompatActivity.popAllFragments() {
        // Queues one pop per entry counted now. Pops are queued like commits, so they run before a
        // fragment added right after them.
        repeat(times = supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }

    companion object {
        private const val SigningFlowRequestCode = 1212
    }
}

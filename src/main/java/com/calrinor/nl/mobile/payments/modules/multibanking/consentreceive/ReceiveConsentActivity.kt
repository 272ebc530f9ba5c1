/*
 * Handles a consent request that arrives as a deep-link URI, following the MVI pattern: the base
 * activity sends LoadConsent first, and render turns each ConsentState into navigation. Depending
 * on the state, it starts secondary login, shows the consent confirmation fragment, shows an error
 * fragment whose action restarts the launcher, or returns to the launcher after the session
 * expired. When the interaction timer expires, it goes back into the view model as a TimerExpired
 * intention once LoadedState has been rendered. Before that, the device session is logged out
 * directly.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.confirm.MultiBankingConsentConfirmFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.mvi.MviActivity
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import util.signing6.SigningErrorFragment
import util.extensions.exhaustive
import util.network.DeviceSessionService
import util.timer.TimerControl

class ReceiveConsentActivity : MviActivity<ConsentIntention, ConsentState>() {

    /**
     * Read lazily from the launching intent's data, so the first access, on the login or consent
     * path, throws IllegalArgumentException if the activity was started without a URI.
     */
    private val uri by lazy {
        intent.data ?: throw IllegalArgumentException("Uri is needed to start this Activity")
    }

    override fun getLayoutId(): Int = R.layout.multibanking_consent_receive_activity

    override fun getScopeId(): String = ReceiveConsentModule.getModuleName()

    override fun getInitialIntention() = ConsentIntention.LoadConsent

    override fun buildLayout() {
    }

    /**
     * Set only when LoadedState is rendered and never cleared; onTimerExpired uses it to choose
     * between sending an intention and logging out directly.
     */
    private var viewIsLoaded = false

    override fun render(state: ConsentState) {
        when (state) {
            is ConsentState.LoginRequiredState -> {
                login()
            }
            is ConsentState.ConsentRequiredState -> {
                // Reusing a fragment already registered under this tag keeps the existing instance
                // instead of building a second one from the URI each time the state is rendered.
                val consentFragment = supportFragmentManager.findFragmentByTag(CONSENT_FRAGMENT_TAG)
                        ?: MultiBankingConsentConfirmFragment.newInstance(uri)

                showFragment(consentFragment, CONSENT_FRAGMENT_TAG)
            }
            is ConsentState.ErrorState -> {
                // Reused by tag like the consent fragment; the listener below is set on both new
                // and reused instances, so a fragment found by tag also gets an action bound to
                // this activity.
                val signingError = supportFragmentManager.findFragmentByTag(ERROR_FRAGMENT_TAG)
                        ?: SigningErrorFragment.newInstance(
                                SigningErrorFragment.buildArguments(
                                        null,
                                        getString(R.string.deeplink_label_errorNoRegisteredDevice),
                                        true))

                (signingError as SigningErrorFragment).setListener(object : SigningErrorFragment.ErrorActionListener {
                    override fun onActionClicked() {
                        val intent = SaldoLauncherActivity.getStartIntentClearTask(this@ReceiveConsentActivity, null)
                        // Plain assignment replaces any flags the start intent already carried, so
                        // the launcher opens as a new task with the old back stack cleared.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    }
                })

                showFragment(signingError, ERROR_FRAGMENT_TAG)
            }
            is ConsentState.LoadedState -> {
                viewIsLoaded = true
            }
            is ConsentState.SessionExpiredState -> {
                val bundle = Bundle()
                // The reason travels as the enum's ordinal, so whoever reads LOGOUT_REASON must
                // map the int back through the same LogoutReason order; reordering its constants
                // changes the meaning.
                bundle.putInt(LOGOUT_REASON, LogoutReason.LOGOUT_INTERACTION_TIMER.ordinal)

                val intent = SaldoLauncherActivity.getStartIntentClearTask(this, bundle)
                startActivity(intent)
                // Finishing stops Back from returning to a consent screen whose session has
                // already been logged out.
                finish()
            }
        }.exhaustive
    }

    private fun login() {
        // Passes the deep-link URI as the destination so secondary login receives the request it
        // was started for, labelled with the multibanking-receive title, subtitle and icon.
        val entryPointData = SecondaryLoginEntryData(
                destinationUrl = uri,
                titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_multibankingReceive_title),
                descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_multibankingReceive_subtitle),
                iconResources = R.drawable.pr_cards_multibanking,
                flowType = SecondaryLoginFlowType.MULTIBANKING_RECEIVE_CONSENT
        )

        startActivity(SecondaryLoginEntryActivity.getStartIntent(this, entryPointData))
        // This activity finishes once login is started, so it does not remain in the back stack
        // behind the login screen.
        finish()
    }

    /**
     * replace swaps out whatever fragment currently sits in the container; commit only schedules
     * the transaction and throws IllegalStateException if called after the activity's state has
     * been saved.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.multibanking_consent_receive_layout, fragment, tag)
                .commit()
    }

    /**
     * Resolved from Koin by its qualifier on every call rather than cached in a field.
     */
    override fun getInteractionTimeoutManager(): TimerControl? =
            get<TimerControl>(named("application_timeout_manager"))

    override fun onTimerExpired() {
        // With the view loaded, the timeout goes through the view model, which logs out and
        // renders SessionExpiredState; otherwise the session service is asked to log out without
        // any state change here.
        if (viewIsLoaded) {
            sendIntention(ConsentIntention.TimerExpired)
        } else {
            get<DeviceSessionService>().logout()
        }
    }

    companion object {
        private const val CONSENT_FRAGMENT_TAG = "CONSENT_FRAGMENT_TAG"
        private const val ERROR_FRAGMENT_TAG = "ERROR_FRAGMENT_TAG"
        private const val LOGIN_FRAGMENT_TAG = "LOGIN_FRAGMENT_TAG"

        private const val LOGOUT_REASON = "LOGOUT_REASON"
    }
}

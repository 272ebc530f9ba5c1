/*
 * Hosts the direct signing entry screen and hands its lifecycle to a view model. New intents,
 * timer expiry and stops go in as EntryEvent values. The EntryUiAction results come back through
 * an observed LiveData and decide which activity to launch next. The companion builds the intents
 * that re-enter this screen. getRestartIntent writes the same two extras that getFragment reads
 * back.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryActivityUiModel
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.EntryEvent
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.EntryUiAction
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.directsigning.DirectSigningEntryFragment
import util.enrollment.SigningMetadata
import util.enrollment.SigningRouter
import util.extensions.doNothing
import util.extensions.startActivityWithFlags
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import util.signing7.DirectSigningViewModel
import util.timer.TimerControl

class DirectSigningEntryActivity : SimpleSupportFragmentActivity() {
    /**
     * Resolved from Koin on first access, with this activity as its parameter; NONE mode takes no
     * lock, so it relies on being first touched from a single thread.
     */
    private val viewModel: DirectSigningViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<DirectSigningViewModel> { parametersOf(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If either of the two lowest flag bits is set, the activity finishes at once and no
        // observer is registered, so this instance never handles any later view model action.
        val flags = intent.flags
        when {
            (flags and 1) != 0 || (flags and 2) != 0 -> finish()
            else -> initObservers()
        }
    }

    private fun initObservers() {
        viewModel.events.observe(this, EntryStateObserver())
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // The view model answers through its events LiveData; the resulting OnNextIntent action
        // either launches a new intent or restarts this screen.
        viewModel.handleUiEvent(EntryEvent.NextIntent(newIntent))
    }

    override fun getFragment(bundle: Bundle?): Fragment {
        // The explicit EXTRA_URI_DATA extra wins over the intent's data, so a relaunch built by
        // getRestartIntent keeps its URI even though it sets no data.
        val uri = intent.getParcelableExtra<Uri?>("EXTRA_URI_DATA")
            ?: intent.data
        return DirectSigningEntryFragment.newInstance(bundle, uri, intent?.getParcelableExtra<SigningMetadata>("EXTRA_DIRECT_SIGNING_DATA"))
    }

    override fun getInteractionTimeoutManager(): TimerControl {
        return get<TimerControl>(named("application_timeout_manager"))
    }

    override fun onTimerExpired() {
        // The current intent goes along with the event; the OnTimerExpired action that follows
        // relaunches this screen in a fresh task through getRestartIntent.
        viewModel.handleUiEvent(EntryEvent.TimerExpired(intent))
    }

    override fun onStop() {
        // Idle is sent on every stop, before the superclass does its own stop handling.
        viewModel.handleUiEvent(EntryEvent.Idle)
        super.onStop()
    }

    private inner class EntryStateObserver : Observer<EntryUiAction?> {
        override fun onChanged(action: EntryUiAction?) {
            handleState(action)
        }

        private fun handleState(action: EntryUiAction?) {
            when (action) {
                is EntryUiAction.OnNextIntent -> handleNextIntent(action.uiModel)
                is EntryUiAction.OnTimerExpired -> startActivityWithFlags(intArrayOf()) {
                    getRestartIntent(this@DirectSigningEntryActivity, action.uiModel.uri, action.uiModel.inAppSigningData)
                }
                // A null action leaves the screen as it is.
                null -> doNothing()
            }
        }
    }

    private fun handleNextIntent(uiModel: DirectSigningEntryActivityUiModel) {
        val newIntent = uiModel.newIntent
        if (newIntent != null) {
            startActivityWithFlags(intArrayOf(), true) { newIntent }
        } else {
            // The activity's intent is reset to the earlier one before the restart intent is built
            // from the model's URI and signing data.
            intent = uiModel.previousIntent // restore the previous intent
            startActivityWithFlags(intArrayOf()) { getRestartIntent(this, uiModel.uri, uiModel.inAppSigningData) }
        }
    }

    companion object {

        @JvmStatic
        fun getFinishIntent(context: Context, signingUri: String? = null): Intent {
            return when {
                // With a URI, CLEAR_TOP together with SINGLE_TOP lets an instance already in the
                // task receive this through onNewIntent instead of being recreated, and the
                // router's signing intent rides along under NEXT_INTENT; with a null URI the user
                // goes to the Saldo launcher in a cleared task.
                signingUri != null -> Intent(context, DirectSigningEntryActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("NEXT_INTENT", KoinJavaComponent.get<SigningRouter>(SigningRouter::class.java).buildSigningIntent(context, signingUri))
                else -> SaldoLauncherActivity.getStartIntentClearTask(context, null)
            }
        }

        @JvmStatic
        fun getRestartIntent(context: Context, uri: Uri?, signingData: SigningMetadata?): Intent {
            // NEW_TASK with CLEAR_TASK drops every activity in the task, so the entry screen
            // restarts alone and is rebuilt from the two extras below.
            return Intent(context, DirectSigningEntryActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("EXTRA_DIRECT_SIGNING_DATA", signingData)
                .putExtra("EXTRA_URI_DATA", uri)
        }
    }

}

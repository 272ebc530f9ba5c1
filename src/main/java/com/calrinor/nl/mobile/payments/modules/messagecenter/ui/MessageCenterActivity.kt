/*
 * Hosts the message center screens and turns navigation targets from the injected navigator into
 * fragment transactions. onCreate installs a Koin-provided fragment factory, observes the
 * navigator's targets for this activity's lifecycle, and asks for the message feed only on a fresh
 * start. The feed and bank mail details each replace the whole content view. Only the details
 * screen goes on the back stack, so Back returns to the feed. When the interaction timer expires,
 * the saldo launcher is started with a timer logout reason.
 */
package com.calrinor.nl.mobile.payments.modules.messagecenter.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import util.bankmaildetails.BankMailDetailsFragment
import util.extensions.doNothing
import util.extensions.fragmentOf
import util.extensions.openUrlSafely
import util.extensions.withArguments
import util.messagecenterholder.MessageCenterFragment

/**
 * An activity class responsible for managing the navigation flow within Message Center module.
 */
class MessageCenterActivity : MigrationBaseActivity() {
    private val navigator: MessageCenterNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because that call restores saved
        // fragments, and restoration must go through this factory to build fragments with their
        // dependencies.
        supportFragmentManager.fragmentFactory = get<MessageCenterFragmentFactory>()
        super.onCreate(savedInstanceState)

        navigator.targets.observe(this, ::onNavigationTargetChanged)

        // A saved state means the fragment manager has already restored the visible fragment, and
        // asking for the feed again would replace a restored details screen.
        if (savedInstanceState == null) {
            navigator.showMessageFeed()
        }
    }

    override fun onTimerExpired() {
        startActivity(
            SaldoLauncherActivity.getStartIntentClearTask(
                this,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
            )
        )
    }

    private fun onNavigationTargetChanged(target: NavigationTarget) {
        when (target) {
            is NavigationTarget.ShowMessageFeed -> showMessageFeedAndTaskList()
            is NavigationTarget.BankMailDetails -> showLegacyBankMailDetails(target.messageId)
            is NavigationTarget.OpenUrl -> openUrlSafely(target.url)
            is NavigationTarget.Back -> onBackPressed()
            else -> doNothing()
        }
    }

    private fun showMessageFeedAndTaskList() {
        supportFragmentManager.beginTransaction()
            .replace(
                android.R.id.content,
                fragmentOf(MessageCenterFragment::class),
                MESSAGE_CENTER_FRAGMENT_TAG
            )
            .commit()
    }

    /**
     * The id travels as the "MESSAGE_ID" argument. The back stack entry lets Back, or a Back
     * target that calls onBackPressed, pop to the screen underneath.
     */
    private fun showLegacyBankMailDetails(messageId: String) {
        supportFragmentManager.beginTransaction()
            .replace(
                android.R.id.content,
                fragmentOf(BankMailDetailsFragment::class).withArguments("MESSAGE_ID" to messageId),
                LEGACY_BANK_MAIL_DETAILS_FRAGMENT_TAG
            )
            .addToBackStack(LEGACY_BANK_MAIL_DETAILS_FRAGMENT_TAG)
            .commit()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, MessageCenterActivity::class.java)

        /**
         * These tags name the fragments in the manager and name the details back stack entry.
         */
        private const val MESSAGE_CENTER_FRAGMENT_TAG = "MESSAGE_CENTER_TAB_HOLDER"
        private const val LEGACY_BANK_MAIL_DETAILS_FRAGMENT_TAG = "LEGACY_BANK_MAIL_DETAILS"
    }
}

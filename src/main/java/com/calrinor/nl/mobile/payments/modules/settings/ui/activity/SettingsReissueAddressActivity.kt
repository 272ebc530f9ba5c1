/*
 * Shows the reissue-address fragment for one debit card, with the card packed into "extra_bundle"
 * by the fragment's factory. A restart intent carrying FORCE_REFRESH_ADDRESS true brings an
 * existing instance to the top and has it reload its fragment's data once. The flag on the stored
 * intent is then cleared so it is not acted on again.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.ReissueAddressFragment
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsReissueAddressActivity : SimpleSupportFragmentSaldoActivity() {

    /**
     * Backed by the activity's own intent extras, not a field, so the value stays with that
     * intent.
     */
    private var forceRefreshAddress: Boolean
        get() = getForceRefreshAddressExtra(intent)
        set(value) { intent.putExtra(FORCE_REFRESH_ADDRESS, value) }

    /**
     * Null if no fragment with the base class's fragmentTag is attached; in that case the reload
     * is skipped.
     */
    private val settingsReissueAddressFragment: ReissueAddressFragment?
        get() = supportFragmentManager.findFragmentByTag(fragmentTag) as ReissueAddressFragment?

    override fun getFragment(args: Bundle): ReissueAddressFragment =
        ReissueAddressFragment.newInstance(args)

    /**
     * Runs when a restart intent with SINGLE_TOP and CLEAR_TOP reaches the existing instance
     * instead of creating a new one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or an absent extra yields false, so no reload happens.
        forceRefreshAddress = getForceRefreshAddressExtra(intent)
        if (forceRefreshAddress) {
            // Do the refresh only once
            settingsReissueAddressFragment?.reloadData()
            // Writing false back means a later read of forceRefreshAddress reports no pending
            // refresh.
            forceRefreshAddress = false
        }
    }

    private fun getForceRefreshAddressExtra(intent: Intent?): Boolean {
        return intent?.getBooleanExtra(FORCE_REFRESH_ADDRESS, false) ?: false
    }

    companion object {
        private const val FORCE_REFRESH_ADDRESS = "FORCE_REFRESH_ADDRESS"

        @JvmStatic
        fun getStartIntent(context: Context, card: DebitCard)
                : Intent = createIntent(context, card)

        @JvmStatic
        fun getRestartIntent(context: Context, forceRefreshAddress: Boolean): Intent =
            createRestartIntent(context, forceRefreshAddress)

        /**
         * Produces the card-carrying start intent; restart intents carry only the refresh flag and
         * rely on the existing instance for the card.
         */
        fun createIntent(context: Context, debitCard: DebitCard): Intent {
            val bundle = ReissueAddressFragment.createArguments(debitCard)
            return Intent(context, SettingsReissueAddressActivity::class.java).apply {
                putExtra("extra_bundle", bundle)
            }
        }

        /**
         * setFlags overwrites any existing flags with CLEAR_TOP, which removes activities above
         * this screen, and SINGLE_TOP, which routes the intent to onNewIntent.
         */
        fun createRestartIntent(context: Context, forceRefreshAddress: Boolean): Intent {
            return Intent(context, SettingsReissueAddressActivity::class.java).apply {
                putExtra(FORCE_REFRESH_ADDRESS, forceRefreshAddress)
                setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }
}

/*
 * Hosts the debit card detail fragment and lets a caller bring a running instance forward with a
 * reload request. The start intent stores the instrument id's argument bundle under
 * "extra_bundle". The force-refresh variant adds a boolean extra plus clear-top and single-top
 * flags, so an existing instance gets onNewIntent, which notifies the fragment and then resets the
 * flag.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class PimDebitCardDetailActivity : SimpleSupportFragmentSaldoActivity() {

    private var forceRefresh: Boolean
        get() = getForceRefreshExtra(intent)
        set(value) {
            intent.putExtra(FORCE_REFRESH, value)
        }

    override fun getFragment(bundle: Bundle?): Fragment {
        return PimDebitCardDetailFragment.newInstance(bundle)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        forceRefresh = getForceRefreshExtra(intent)

        if (forceRefresh) {
            // The fragment is looked up by tag on each access, so if none is attached the change
            // notice is silently dropped.
            pimDebitCardDetailFragment?.onDebitCardChanged()
            forceRefresh = false
        }
    }

    private val pimDebitCardDetailFragment: PimDebitCardDetailFragment?
        get() = supportFragmentManager.findFragmentByTag(fragmentTag) as PimDebitCardDetailFragment?

    private fun getForceRefreshExtra(intent: Intent?): Boolean {
        // A null intent and an absent extra both yield false.
        return intent?.getBooleanExtra(FORCE_REFRESH, false) ?: false
    }

    companion object {

        private const val FORCE_REFRESH = "FORCE_REFRESH"

        @JvmStatic
        fun getStartIntent(context: Context, paymentInstrumentId: String): Intent {
            val bundle = PimDebitCardDetailFragment.createArguments(paymentInstrumentId)
            val intent = Intent(context, PimDebitCardDetailActivity::class.java)
            intent.putExtra("extra_bundle", bundle)
            return intent
        }

        fun createIntentWithForceRefresh(
            context: Context,
            paymentInstrumentId: String,
            forceRefresh: Boolean = false
        ): Intent {
            val intent = getStartIntent(context, paymentInstrumentId)
            intent.putExtra(FORCE_REFRESH, forceRefresh)

            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }

}

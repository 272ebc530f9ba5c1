/*
 * Hosts the debit card settings fragment and hands it the bundle that the start intent carries.
 */
package com.calrinor.nl.mobile.payments.modules.pim.settings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class PimDebitCardSettingsActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(bundle: Bundle?): Fragment? =
        PimDebitCardSettingsFragment.newInstance(bundle)

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, paymentInstrumentId: String): Intent {
            // The fragment builds the arguments, so only it knows the key it later reads, and they
            // travel as a single bundle extra.
            val bundle = PimDebitCardSettingsFragment.createArguments(paymentInstrumentId)
            return Intent(context, PimDebitCardSettingsActivity::class.java).apply {
                putExtra(
                    "extra_bundle",
                    bundle
                )
            }
        }
    }
}

/*
 * Shows the debit card reissue fragment for a single card.
 * ReissueDebitCardFragment.createArguments packs the card into the "extra_bundle" extra, and
 * getFragment rebuilds the fragment from those args.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.ReissueDebitCardFragment
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsReissueDebitCardActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): ReissueDebitCardFragment =
        ReissueDebitCardFragment.newInstance(args)

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, card: DebitCard)
                : Intent = createIntent(context, card)

        // Both entry points end here, and they always yield a fresh intent without flags.
        fun createIntent(context: Context, debitCard: DebitCard): Intent {
            val bundle = ReissueDebitCardFragment.createArguments(debitCard)
            return Intent(context, SettingsReissueDebitCardActivity::class.java).apply {
                putExtra("extra_bundle", bundle)
            }
        }
    }
}

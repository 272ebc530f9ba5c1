/*
 * Opens the debit card blocking fragment for a single card. BlockCardFragment.createArguments
 * packs the card into a bundle, which travels under "extra_bundle". getFragment then builds the
 * fragment from the args it is handed.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.BlockCardFragment
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsBlockDebitCardActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): BlockCardFragment {
        return BlockCardFragment.newInstance(args)
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, card: DebitCard)
                : Intent = createIntent(context, card)

        /**
         * Both entry points lead here; the card is carried only inside the nested bundle, never as
         * a top-level extra.
         */
        fun createIntent(context: Context, debitCard: DebitCard): Intent {
            val bundle = BlockCardFragment.createArguments(debitCard)
            return Intent(context, SettingsBlockDebitCardActivity::class.java).apply {
                putExtra("extra_bundle", bundle)
            }
        }
    }
}

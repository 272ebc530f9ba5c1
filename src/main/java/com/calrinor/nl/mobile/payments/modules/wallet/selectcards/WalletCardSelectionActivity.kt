package com.calrinor.nl.mobile.payments.modules.wallet.selectcards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class WalletCardSelectionActivity : SimpleSupportFragmentSaldoActivity() {
    companion object {
        /**
         * This static method is used to create a wallet card selection Activity start [Intent]
         * @param context The caller [Context]
         * @return The [Intent] needed to the caller [Activity] can start in order to display the wallet card selection [Activity]
         */
        @JvmStatic
        fun createStartIntent(context: Context, showAllCards: Boolean): Intent {
            val bundle = SelectCardsFragment.createArguments(showAllCards)
            return Intent(context, WalletCardSelectionActivity::class.java).apply {
                // The fragment arguments travel as one nested Bundle under this key, not as
                // separate Intent extras.
                putExtra("extra_bundle", bundle)
            }
        }
    }

    /**
     * Builds the fragment for this screen from the given argument Bundle.
     */
    override fun getFragment(args: Bundle): SelectCardsFragment {
        return SelectCardsFragment.newInstance(args)
    }
}

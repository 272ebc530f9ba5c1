/*
 * Hosts the wallet terms fragment in an activity. The companion packs a card item into a bundle
 * under the "extra_bundle" intent extra, and getFragment turns the bundle it is handed into the
 * fragment.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class WalletTermsAndConditionsActivity : SimpleSupportFragmentSaldoActivity() {

    /**
     * Whatever bundle the base class supplies becomes the fragment's arguments unchanged.
     */
    override fun getFragment(args: Bundle): WalletTermsAndConditionsFragment {
        return WalletTermsAndConditionsFragment.newInstance(args)
    }

    companion object {

        private const val TAG = "WalleConditionsActivity"

        private lateinit var arguments: Bundle

        private const val GOOGLEPAY_FLOW = 2

        /**
         * JvmStatic lets Java callers use this as a static method, and it only delegates to
         * createIntent.
         */
        @JvmStatic
        fun getStartIntent(context: Context, cardItem: WalletCardItemData): Intent {
            return createIntent(context, cardItem)
        }

        fun createIntent(context: Context, cardItem: WalletCardItemData): Intent {
            arguments = WalletTermsAndConditionsFragment.createArguments(cardItem)
            val intent = Intent(context, WalletTermsAndConditionsActivity::class.java)
            intent.putExtra("extra_bundle", arguments)
            return intent
        }
    }
}

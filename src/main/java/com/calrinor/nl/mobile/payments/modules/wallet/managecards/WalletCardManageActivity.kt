/*
 * Builds the launch intent for the card management screen and supplies that screen's fragment.
 * getStartIntent packs the card list and the load-more flag into an argument bundle under the
 * "extra_bundle" extra, and getFragment turns a given bundle into a WalletCardManageFragment.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.managecards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import kotlin.jvm.JvmStatic

class WalletCardManageActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(args: Bundle): WalletCardManageFragment {
        return WalletCardManageFragment.newInstance(args)
    }

    companion object {
        /**
         * Delegates the bundle layout to WalletCardManageFragment.createArguments, so the
         * fragment's argument keys are defined in one place.
         */
        @JvmStatic
        fun getStartIntent(context: Context, googlePayCards: ArrayList<WalletCardItemData>, canLoadMore: Boolean): Intent {
            val args = WalletCardManageFragment.createArguments(googlePayCards, canLoadMore)
            val intent = Intent(context, WalletCardManageActivity::class.java)
            intent.putExtra("extra_bundle", args)
            return intent
        }
    }
}

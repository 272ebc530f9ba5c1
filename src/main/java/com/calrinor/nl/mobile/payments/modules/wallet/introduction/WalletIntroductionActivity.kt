/*
 * Hosts WalletIntroductionFragment for one card. getStartIntent turns the card into fragment
 * arguments and stores them under "extra_bundle", and getFragment builds the fragment from the
 * arguments the base activity supplies.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.introduction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData

class WalletIntroductionActivity : SimpleSupportFragmentSaldoActivity() {
    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, cardItem: WalletCardItemData): Intent {
            val bundle = WalletIntroductionFragment.createArguments(cardItem)
            val intent = Intent(context, WalletIntroductionActivity::class.java)
            // The bundle already holds the card under "EXTRA_CARD", which
            // WalletIntroductionViewModel.restoreState reads back.
            intent.putExtra("extra_bundle", bundle)
            return intent
        }
    }

    override fun getFragment(args: Bundle): WalletIntroductionFragment? {
        return WalletIntroductionFragment.newInstance(args)
    }
}

/*
 * Opens the portfolio history fragment for a contract. The launch intent carries a bundle built by
 * PortfolioHistoryFragment.withContract and a flag asking for an upward animation. The base
 * activity supplies that bundle back to getFragment.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class PortfolioHistoryActivity : SimpleSupportFragmentSaldoActivity() {
    companion object {
        private const val ANIMATION_UP = "ANIMATION_UP"

        /**
         * Uses the "extra_bundle" key together with the ANIMATION_UP flag, both stored as intent
         * extras.
         */
        fun getStartIntent(context: Context, mContract: Contract) = Intent(context, PortfolioHistoryActivity::class.java).apply {
            putExtra("extra_bundle", PortfolioHistoryFragment.withContract(null, mContract))
            putExtra(ANIMATION_UP, true)
        }
    }

    override fun getFragment(bundle: Bundle?) = PortfolioHistoryFragment.newInstance(bundle)
}

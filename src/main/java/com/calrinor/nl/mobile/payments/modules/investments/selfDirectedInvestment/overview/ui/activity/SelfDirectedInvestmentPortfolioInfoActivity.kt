/*
 * Hosts the self-directed portfolio info screen in a single-fragment activity. createIntent builds
 * the launching intent with the ANIMATION_UP flag set to true. getFragment ignores the saved
 * bundle and builds a new fragment that takes no arguments.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.investment2.SelfDirectedInvestmentPortfolioInfoFragment

class SelfDirectedInvestmentPortfolioInfoActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {
        fun createIntent(context: Context): Intent {

            val intent = Intent(context, SelfDirectedInvestmentPortfolioInfoActivity::class.java)
            intent.putExtra("ANIMATION_UP", true)

            return intent
        }
    }

    override fun getFragment(bundle: Bundle?): Fragment? {
        return SelfDirectedInvestmentPortfolioInfoFragment.create()
    }
}

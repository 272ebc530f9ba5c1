/*
 * Opens the portfolio of a self-directed contract. createIntent stores the contract and a
 * read-only flag as extras, and getFragment reads both back to build the portfolio fragment. Like
 * the overview activity, it opens the SELFDIRECTED_SCOPE Koin scope before super.onCreate and
 * reuses the scope if it is already open. Nothing in this class closes that scope.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import org.koin.android.ext.android.getKoin

class SelfDirectedInvestmentPortfolioActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {
        private const val CONTRACT_BUNDLE = "CONTRACT_BUNDLE"
        private const val VMC_CONTRACT = "VMC_CONTRACT"

        fun createIntent(context: Context, contract: Contract, vmcContract: Boolean): Intent {
            val intent = Intent(context, SelfDirectedInvestmentPortfolioActivity::class.java)
            intent.putExtra(CONTRACT_BUNDLE, contract)
            intent.putExtra(VMC_CONTRACT, vmcContract)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val qualifier = org.koin.core.qualifier.named("SELFDIRECTED_SCOPE")
        getKoin().getOrCreateScope("SELFDIRECTED_SCOPE", qualifier)

        super.onCreate(savedInstanceState)
    }

    override fun getFragment(bundle: Bundle?): Fragment? {
        val contract = intent.getParcelableExtra<Contract>(CONTRACT_BUNDLE)
        // The VMC_CONTRACT extra becomes the read-only flag and defaults to false when it is
        // missing.
        val isReadOnlyContract = intent.getBooleanExtra(VMC_CONTRACT, false)

        return PortfolioFragment.createFragment(contract, isReadOnlyContract)
    }
}

/*
 * Shows the overview for a self-directed contract, choosing one of three fragments from a feature
 * toggle and the contract's order permission. It also manages a Koin scope named
 * SELFDIRECTED_SCOPE. The scope is opened before super.onCreate and closed either on back press or
 * when the activity is destroyed while finishing. Objects held in that scope therefore last for
 * this screen's lifetime.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.investment2.SelfDirectedInvestmentOverviewFragment
import util.investment2.SelfDirectedVmcOverviewFragment
import util.switchmap.SelfDirectedOverviewFragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin

class SelfDirectedOverviewActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {
        private const val CONTRACT_BUNDLE = "CONTRACT_BUNDLE"

        fun createIntent(ctx: Context, contract: Contract): Intent {
            val intent = Intent(ctx, SelfDirectedOverviewActivity::class.java)
            intent.putExtra(CONTRACT_BUNDLE, contract)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        val qualifier = org.koin.core.qualifier.named("SELFDIRECTED_SCOPE")
        // This runs before super.onCreate, so the scope already exists when the base class starts
        // its work. getOrCreateScope returns the scope that is already open under this id instead
        // of creating a second one.
        getKoin().getOrCreateScope("SELFDIRECTED_SCOPE", qualifier)

        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // onDestroy looks the scope up again with getScopeOrNull, so closing here first does not
        // lead to a second close on an unregistered scope.
        val scope = getKoin().getScopeOrNull("SELFDIRECTED_SCOPE")
        scope?.close()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The scope is closed only when finishing. A destroy caused by a configuration change
        // keeps the scope, so the recreated activity picks it up again through getOrCreateScope.
        if (isFinishing) {
            getKoin().getScopeOrNull("SELFDIRECTED_SCOPE")?.close()
        }
        super.onDestroy()
    }

    override fun getFragment(bundle: Bundle?): Fragment? {
        val contract = intent.getParcelableExtra<Contract>(CONTRACT_BUNDLE)
        val isEmerald = get<FeatureToggleChecker>()
        val isEmeraldSupport = (isEmerald as FeatureToggleChecker).isEmeraldSupport()

        // With the toggle on and a contract that can manage orders, this returns
        // SelfDirectedInvestmentOverviewFragment. With the toggle off and the same contract, it
        // returns SelfDirectedOverviewFragment. A null contract, or one that cannot manage orders,
        // gets SelfDirectedVmcOverviewFragment in both branches.
        return if (isEmeraldSupport) {
            if (contract != null && contract.canManageInvestmentOrders()) {
                SelfDirectedInvestmentOverviewFragment.newInstance(contract)
            } else {
                SelfDirectedVmcOverviewFragment.newInstance(contract)
            }
        } else {
            if (contract != null && contract.canManageInvestmentOrders()) {
                SelfDirectedOverviewFragment.create(contract)
            } else {
                SelfDirectedVmcOverviewFragment.newInstance(contract)
            }
        }
    }
}

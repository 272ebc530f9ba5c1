/*
 * Hosts the mutation search screen for one contract: createIntent packs the contract into fragment
 * arguments, and getFragment later builds a MutationSearchFragment from them when the base
 * activity asks.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.NonNull
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.extensions.updateStatusBarColor
import util.issuedpayments.MutationSearchFragment

class MutationsOverviewSearchActivity : SimpleSupportFragmentSaldoActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero for both the enter and exit animation means the screen appears without the usual
        // transition.
        overridePendingTransition(0, 0)
        updateStatusBarColor(-1)
    }

    /**
     * args may be null here and is passed on unchanged.
     */
    override fun getFragment(args: Bundle?): MutationSearchFragment = MutationSearchFragment.newInstance(args)

    companion object {

        fun createIntent(@NonNull from: Context, @NonNull contract: Contract): Intent {
            val intent = Intent(from, MutationsOverviewSearchActivity::class.java)
            // Unlike the overview, createArguments here takes only the contract and builds its own
            // bundle.
            intent.putExtra("extra_bundle", MutationSearchFragment.createArguments(contract))
            return intent
        }
    }
}

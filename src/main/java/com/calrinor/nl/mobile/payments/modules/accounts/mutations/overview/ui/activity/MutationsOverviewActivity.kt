/*
 * Hosts the mutations overview list for one contract, filling the base activity's fragment slot
 * with a MutationsOverviewFragment2 built from the passed arguments.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.issuedpayments.MutationsOverviewFragment2

class MutationsOverviewActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): Fragment = MutationsOverviewFragment2.newInstance(args)

    companion object {

        fun createIntent(@NonNull from: Context, @NonNull contract: Contract): Intent {
            val intent = Intent(from, MutationsOverviewActivity::class.java)
            // createArguments fills a fresh Bundle with the contract, and that bundle travels
            // under the "extra_bundle" key, the same key MutationsOverviewSearchActivity uses.
            intent.putExtra("extra_bundle", MutationsOverviewFragment2.createArguments(Bundle(), contract))
            return intent
        }
    }
}

/*
 * Shows the details of a pending or rejected mutation by hosting MutationDetailsFragment in the
 * shared saldo activity. newIntent packs the contract, the payment and a default
 * MutationDetailsInfo into fragment arguments, and getFragment passes the args it receives to the
 * fragment's factory.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.extensions.updateStatusBarColor
import util.mutation.MutationDetailsInfo
import util.mutationdetails2.MutationDetailsFragment

/**
 * Activity showing the details of a pending or rejected mutation.
 */
class NewMutationDetailsPRActivity : SimpleSupportFragmentSaldoActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets a white status bar after super.onCreate has done the base activity's setup.
        updateStatusBarColor(Color.WHITE)
    }

    override fun getFragment(args: Bundle?): Fragment {
        return MutationDetailsFragment.newInstance(args)
    }

    companion object {

        /**
         * Intent method packing required params into the [Intent]
         */
        fun newIntent(from: Context, contract: Contract, payment: Payment): Intent {
            val intent = Intent(from, NewMutationDetailsPRActivity::class.java)
            // The fragment's own createArguments builds the bundle, so the argument format is
            // defined by the fragment rather than by this activity.
            val newDetailsArgs = MutationDetailsFragment.createArguments(
                contract = contract,
                payment = payment,
                detailsInfo = MutationDetailsInfo()
            )
            // The fragment arguments travel as one nested Bundle under the "extra_bundle" key.
            intent.putExtra("extra_bundle", newDetailsArgs)
            return intent
        }
    }
}

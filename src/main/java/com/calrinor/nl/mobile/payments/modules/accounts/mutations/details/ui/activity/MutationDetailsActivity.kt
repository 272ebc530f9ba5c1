package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.mutation.MutationDetailsInfo
import util.mutationdetails.MutationDetailsFragment

/**
 * Activity showing the details of a booked mutation.
 */
class MutationDetailsActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle?): Fragment = MutationDetailsFragment.newInstance(args)

    companion object {

        /**
         * The arguments go under "extra_bundle". The data and the row offset of the list callers
         * are not used by this screen.
         */
        fun newIntent(
            from: Context,
            data: Bundle?,
            mutation: MutationItem,
            contract: Contract,
            mutationDetailsInfo: MutationDetailsInfo,
            top: Int
        ): Intent = Intent(from, MutationDetailsActivity::class.java)
            .putExtra("extra_bundle", MutationDetailsFragment.createArguments(contract, mutation, mutationDetailsInfo))
    }
}

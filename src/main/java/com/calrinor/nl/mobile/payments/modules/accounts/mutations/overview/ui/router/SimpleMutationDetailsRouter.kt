/*
 * Opens the mutation details screen for a single mutation. It works like MutationDetailsRouter,
 * but uses a default MutationDetailsInfo instead of one carrying the back icon, the back label and
 * related mutations.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.activity.MutationDetailsActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.mutation.MutationDetailsInfo
import util.mutationdetails.MutationDetailsFragment
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.NavigationIntent

class SimpleMutationDetailsRouter {

    fun routeToMutationDetails(contract: Contract, mutation: MutationItem): NavigationIntent<MutationDetailsActivity> {
        // No mutation list is needed here, since nothing is looked up from related mutations.
        val bundle = MutationDetailsFragment.createArguments(contract, mutation, MutationDetailsInfo())
        return ActivityNavigationForResultIntent(MutationDetailsActivity::class, null, 0, 601,
                bundle)
    }
}

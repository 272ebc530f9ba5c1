/*
 * Builds the for-result navigation intent that opens a mutation's details screen, bundling the
 * contract, the chosen mutation and the mutations related to it. The related list comes from the
 * injected RelatedMutations, which receives the full list shown together with the chosen item.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.activity.MutationDetailsActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.R as FacialR
import util.mutation.MutationDetailsInfo
import util.mutationdetails.MutationDetailsFragment
import util.mutations.RelatedMutations
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.NavigationIntent

/** Routing/navigation to the  mutation details screen. */
class MutationDetailsRouter(private val mutationDetailsHistoryProvider: RelatedMutations) {

    fun routeMutationDetails(contract: Contract,
                             mutation: MutationItem,
                             mutationList: List<MutationItem>)
            : NavigationIntent<MutationDetailsActivity> {
        // MutationDetailsInfo gets the back arrow icon, the back label, 0 and a mutable copy of
        // the related mutations; the icon is read through the FacialR alias, which names the same
        // R class as the label.
        val bundle = MutationDetailsFragment.createArguments(contract, mutation, MutationDetailsInfo(
                FacialR.drawable.core_icon_arrowleft,
                R.string.core_button_back,
                0,
                mutationDetailsHistoryProvider.findRelated(mutationList, mutation).toMutableList()))
        // SimpleMutationDetailsRouter uses the same class, null, 0, 601 pattern, but sends no
        // related mutations.
        return ActivityNavigationForResultIntent(MutationDetailsActivity::class, null, 0, 601,
                bundle)
    }
}

/*
 * Builds the navigation intents that open the mutation details screen and the mutation search
 * screen so that each can return a result. Each method packs fragment arguments into the extras of
 * an ActivityNavigationForResultIntent and tags it with its own request code, so the caller can
 * tell which screen answered. The details route also asks the injected RelatedMutations for the
 * items related to the clicked mutation, and sends them along as the history list.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.activity.MutationDetailsActivity
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity.MutationsOverviewSearchActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.R
import util.issuedpayments.MutationSearchFragment
import util.mutation.MutationDetailsInfo
import util.mutationdetails.MutationDetailsFragment
import util.mutations.RelatedMutations
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.NavigationIntent

class MutationsOverviewRouter(private val mutationDetailsHistoryProvider: RelatedMutations) {

    fun mutationDetailsScreen(
        contract: Contract,
        mutation: MutationItem,
        mutationList: List<MutationItem>
    ): NavigationIntent<MutationDetailsActivity> {
        // Arguments are built eagerly here, so findRelated runs on every call, and its result is
        // copied into a mutable list before it is handed to MutationDetailsInfo.
        val mutationDetailsFragmentArgs = MutationDetailsFragment.createArguments(
            contract = contract,
            mutationItem = mutation,
            mutationDetailsInfo = MutationDetailsInfo(
                closeIconResId = R.drawable.core_icon_arrowleft,
                closeIconAccessibilityLabel = com.calrinor.nl.mobile.payments.R.string.core_button_back,
                title = 0,
                historyList = mutationDetailsHistoryProvider.findRelated(mutationList, mutation).toMutableList()
            )
        )
        // No payload and no flags are set; everything the details screen needs travels in the
        // fragment arguments passed as extras.
        return ActivityNavigationForResultIntent(
            activityClass = MutationDetailsActivity::class,
            payload = null,
            flags = 0,
            requestCode = ROUTE_CODE_MUTATION_DETAILS,
            extras = mutationDetailsFragmentArgs
        )
    }

    fun mutationsSearchScreen(contract: Contract, mutationsCount: Int): NavigationIntent<MutationsOverviewSearchActivity> {
        val mutationsSearchFragmentArgs = MutationSearchFragment.createArguments(contract, mutationsCount)
        // Same shape as the details route: the contract and the mutation count go in as fragment
        // arguments, and the request code marks the result as coming from search.
        return ActivityNavigationForResultIntent(
            activityClass = MutationsOverviewSearchActivity::class,
            payload = null,
            flags = 0,
            requestCode = ROUTE_CODE_SEARCH_SCREEN,
            extras = mutationsSearchFragmentArgs
        )
    }

    companion object {
        /**
         * Request codes must stay distinct from each other and from any other codes handled by the
         * same result receiver, or results would be routed to the wrong handler.
         */
        const val ROUTE_CODE_MUTATION_DETAILS = 601
        const val ROUTE_CODE_SEARCH_SCREEN = 602
    }
}

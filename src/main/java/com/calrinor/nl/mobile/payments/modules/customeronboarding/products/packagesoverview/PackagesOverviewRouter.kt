/*
 * Turns packages overview navigation requests into navigation intents pushed onto a single
 * conflated channel, which the screen reads through events(). Bundle creation is delegated to the
 * injected BundleFactory, so ProductSelectionData reaches the details activity in whatever form
 * that factory builds. Both onboarding requests show the same dialog, and all three detail
 * requests open the same activity with identical arguments.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails.COBPackageDetailsActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigation6.ActivityNavigationIntent
import util.navigation6.BundleFactory
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent
import util.logoutdialog.LogoutDialogFragment

class PackagesOverviewRouter(
    private val transformer: BundleFactory<ProductSelectionData>
) : PackagesOverviewNavigator, BundleFactory<ProductSelectionData> by transformer {

    /**
     * Conflated: a new intent replaces one not yet collected, and trySend does not suspend on an
     * open channel, so only the latest request survives if nothing is collecting.
     */
    private val events = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    override fun events(): Flow<NavigationIntent<*>> = events.receiveAsFlow()

    override fun navigateToOnboarding(data: OnboardingDataDomain) {
        sendOnboardingEvent(data)
    }

    override fun navigateToPackageDetails(data: ProductSelectionData) {
        val bundle = data.toBundle()
        events.trySend(ActivityNavigationIntent(COBPackageDetailsActivity::class, null, bundle, 0, false))
    }

    override fun navigateToOnboardingSummary(data: OnboardingDataDomain) {
        sendOnboardingEvent(data)
    }

    override fun navigateToCampaignDetails(data: ProductSelectionData) {
        val bundle = data.toBundle()
        events.trySend(ActivityNavigationIntent(COBPackageDetailsActivity::class, null, bundle, 0, false))
    }

    override fun navigateToStandardDetails(data: ProductSelectionData) {
        val bundle = data.toBundle()
        events.trySend(ActivityNavigationIntent(COBPackageDetailsActivity::class, null, bundle, 0, false))
    }

    private fun sendOnboardingEvent(data: OnboardingDataDomain) {
        events.trySend(DialogFragmentNavigationIntent(LogoutDialogFragment::class, data, tag = null))
    }

    /**
     * Uses the createBundle supplied through delegation to transformer.
     */
    private fun ProductSelectionData.toBundle(): Bundle = createBundle(this)
}

/*
 * Turns a choice made on the self-service overview into a navigation intent: createRoute
 * dispatches on IntentType to one private builder per screen. Editing the account opens for
 * result, with the contract in its arguments. The debit card and Google Pay screens open as plain
 * intents without the contract.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.activity.GooglePayOverviewActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsEditAccountActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsEditAccountFragment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent

class MutationsOverviewSelfServiceRouter {

    enum class IntentType {
        EDIT_ACCOUNT,
        MANAGE_DEBIT_CARDS,
        GOOGLE_PAY_OVERVIEW,
        SAVINGS_GOAL
    }

    fun createRoute(intentType: IntentType, contract: Contract): NavigationIntent<*>? = when (intentType) {
        IntentType.EDIT_ACCOUNT -> routeEditAccount(contract)
        IntentType.MANAGE_DEBIT_CARDS -> routeManageDebitCards()
        IntentType.GOOGLE_PAY_OVERVIEW -> routeGooglePayOverview()
        // SAVINGS_GOAL yields null, so callers must handle a missing route. The when has no else
        // branch, so every new IntentType value needs its own branch here before the code
        // compiles.
        IntentType.SAVINGS_GOAL -> null
    }

    /**
     * EDIT_ACCOUNT selected
     */
    private fun routeEditAccount(contract: Contract): NavigationIntent<SettingsEditAccountActivity> {
        // withContractArgs receives null first and returns the argument bundle carrying the
        // contract, which goes in the last slot, where the details routers also put their bundles.
        return ActivityNavigationForResultIntent(SettingsEditAccountActivity::class, null, 0, 2,
                SettingsEditAccountFragment.withContractArgs(null, contract))
    }

    private fun routeGooglePayOverview(): NavigationIntent<GooglePayOverviewActivity>{
        // An empty Bundle is passed here, whereas routeManageDebitCards passes null in the same
        // place.
        return ActivityNavigationIntent(GooglePayOverviewActivity::class, null,
                Bundle(), 0, false)
    }

    /**
     * MANAGE_DEBIT_CARDS selected
     */
    private fun routeManageDebitCards(): NavigationIntent<SettingsDebitCardsActivity> {
        return ActivityNavigationIntent(SettingsDebitCardsActivity::class, null, null, 0, false)
    }

    companion object {}
}

/*
 * Builds the navigation intents the mutations overview opens: payment input, self-service, graph,
 * saving account selection and the savings goal screens. Only routeToPaymentInput depends on
 * state, reading PaymentServiceApi.isAvailable at call time to choose between the input screen and
 * a disabled screen. The plain routes put their fragment arguments third in
 * ActivityNavigationIntent. The create and complete savings goal routes instead build an
 * ActivityNavigationForResultIntent with a keyed Bundle second and a request constant taken from a
 * savings goal activity.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity.MutationsGraphActivity
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity.MutationsOverviewSelfServiceActivity
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.CreateSavingsGoalActivity
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.SavingsGoalCompleteActivity
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.SavingsGoalSuggestionsChipActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentDisabledActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingAccountSelectionActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentInputFragment
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.SavingAccountSelectionFragment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.extensions.identity
import util.issuedpayments.MutationsGraphFragment
import util.issuedpayments.MutationsOverviewSelfServiceFragment
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.paymentservice2.PaymentServiceApi

/**
 * paymentManager is read on every routeToPaymentInput call, so a change in availability between
 * calls is seen without rebuilding the router.
 */
class OverviewNavigationRouter(private val paymentManager: PaymentServiceApi) {

    /** Route to payment input screen. */
    fun routeToPaymentInput(contract: Contract)
            : NavigationIntent<out SimpleSupportFragmentSaldoActivity>
            = identity(if (paymentManager.isAvailable) {
                // Only the contract is passed; every other argument is null or 0L.
                val bundle = PaymentInputFragment.buildArguments(null, contract, null, null, 0L, null, null)
                // The argument bundle goes third here, not last as in the for-result intents
                // further down.
                ActivityNavigationIntent(PaymentInputActivity::class, null,
                        bundle, 0, false)
            } else {
                // When payments are unavailable, the contract is dropped and the disabled screen
                // opens with no arguments at all.
                ActivityNavigationIntent(PaymentDisabledActivity::class, null, null, 0, false)
            })

    /** Route to self-service overview screen. */
    fun routeToSelfService(contract: Contract): NavigationIntent<MutationsOverviewSelfServiceActivity>
            = ActivityNavigationIntent(
                MutationsOverviewSelfServiceActivity::class,
                null,
                MutationsOverviewSelfServiceFragment.newInstance(contract),
                0,
                false
            )

    /** Route to the graph overview screen. */
    fun routeToGraph(contract: Contract): NavigationIntent<MutationsGraphActivity>
            = ActivityNavigationIntent(MutationsGraphActivity::class, null,
                MutationsGraphFragment.withContract(null, contract), 0, false)

    /** Route to the saving account selection screen. */
    fun routeToSavingAccountSelection(contract: Contract): NavigationIntent<SavingAccountSelectionActivity>
            = ActivityNavigationIntent(SavingAccountSelectionActivity::class, null,
                SavingAccountSelectionFragment.buildArguments(null, contract), 0, false)

    /** Route to create savings goal screen
     * @param contract the selected contract
     * @param savingTarget the target savings goal amount
     */
    fun routeToCreateSavingsGoal(contract: Contract, savingTarget: MutationAmountInfo?): NavigationIntent<CreateSavingsGoalActivity> {
        // The contract and the target go under the keys "param_extra_contract" and
        // "param_extra_saving_target". A null savingTarget is still stored under its key as a null
        // value rather than left out.
        val bundle = Bundle().apply{
            putParcelable(
                "param_extra_contract",
                contract
            )
            putParcelable("param_extra_saving_target", savingTarget)
        }

        // The bundle is handed over as the parcelable extra, not as the bundle argument
        return ActivityNavigationForResultIntent(
            CreateSavingsGoalActivity::class,
            bundle,
            0,
            CreateSavingsGoalActivity.REQ_START_SAVINGS_GOAL_JOURNEY,
            null
        )
    }

    /** Route to savings goal complete screen
     * @param contract the selected contract
     * @param savingTarget the target savings goal amount
     */
    fun routeToSavingsGoalComplete(contract: Contract, savingTarget: MutationAmountInfo?): NavigationIntent<SavingsGoalCompleteActivity> {
        // Uses the same two keys as routeToCreateSavingsGoal, so both savings goal screens read
        // one argument layout.
        val bundle = Bundle().apply{
            putParcelable("param_extra_contract", contract)
            putParcelable("param_extra_saving_target", savingTarget)
        }

        // Here the request constant belongs to SavingsGoalCompleteActivity itself, unlike
        // routeToSavingsGoalSuggestions.
        return ActivityNavigationForResultIntent(
            SavingsGoalCompleteActivity::class,
            bundle,
            0,
            SavingsGoalCompleteActivity.REQ_START_SAVINGS_GOAL_COMPLETE_FLOW,
            null
        )
    }

    /** Route to savings goal suggestion chip screen
     * @param contract the selected contract
     */
    fun routeToSavingsGoalSuggestions(contract: Contract): NavigationIntent<SavingsGoalSuggestionsChipActivity> {
        // The contract itself takes the slot where the other savings routes put a keyed Bundle.
        // The request constant is borrowed from CreateSavingsGoalActivity, so this result arrives
        // under the same code as the create journey.
        return ActivityNavigationForResultIntent(
            SavingsGoalSuggestionsChipActivity::class,
            contract,
            0,
            CreateSavingsGoalActivity.REQ_START_SAVINGS_GOAL_JOURNEY,
            null
        )
    }

    companion object {}
}

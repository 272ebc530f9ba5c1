/*
 * Opens the details screen that fits a payment's filter type: in-progress and rejected payments go
 * to the pending-and-rejected details activity, while scheduled, announced debit and periodic
 * payments go to the scheduled order details activity. Both branches build a for-result intent
 * with null, 0 and 601, and put the fragment arguments last.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.activity.NewMutationDetailsPRActivity
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.activity.ScheduledOrderDetailsActivity
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentFilterType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.extensions.identity
import util.mutation.MutationDetailsInfo
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.NavigationIntent
import util.mutationdetails2.MutationDetailsFragment
import util.scheduledorderdetails.ScheduledOrderDetailsFragment

class PaymentDetailsRouter {

    /**
     * A null filterType throws IllegalArgumentException before any intent is built. The when has
     * no else branch, so as an expression it must cover every PaymentFilterType value, and a new
     * value will not compile until it gets a branch.
     */
    fun routeToPaymentDetails(contract: Contract, payment: Payment): NavigationIntent<out SimpleSupportFragmentSaldoActivity> =
        identity(when (payment.filterType ?: throw IllegalArgumentException("Invalid payment filter type")) {
            PaymentFilterType.INPROGRESS,
            PaymentFilterType.REJECTED -> {
                // This MutationDetailsFragment comes from util.mutationdetails2, not the
                // util.mutationdetails one the mutation routers use, and it gets an empty
                // MutationDetailsInfo.
                val bundle = MutationDetailsFragment.createArguments(contract, payment,
                    MutationDetailsInfo())
                ActivityNavigationForResultIntent(NewMutationDetailsPRActivity::class,
                    null,
                    0,
                    601,
                    bundle)
            }
            PaymentFilterType.SCHEDULED,
            PaymentFilterType.ANNOUNCED_DEBIT,
            PaymentFilterType.PERIODICALLY -> {

                // buildArguments takes null first and the payment before the contract, the reverse
                // of the order used by the in-progress branch.
                val bundle =
                    ScheduledOrderDetailsFragment.buildArguments(null, payment, contract)
                ActivityNavigationForResultIntent(
                    ScheduledOrderDetailsActivity::class,
                    null,
                    0,
                    601,
                    bundle
                )
            }
        })

    companion object {}
}

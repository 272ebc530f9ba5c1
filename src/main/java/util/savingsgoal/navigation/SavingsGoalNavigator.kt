/*
 * Builds intents for two destinations. One is the savings goal creation screen, opened for a
 * result with a contract and a saving target. The other is a payment screen whose target depends
 * on whether the payment service reports itself available. The only state is the injected
 * PaymentServiceApi, which is read once per openPaymentInput call.
 */
package util.savingsgoal.navigation

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.CreateSavingsGoalActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentDisabledActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentInputFragment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.extensions.identity
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.paymentservice2.PaymentServiceApi

class SavingsGoalNavigator(private val paymentManager: PaymentServiceApi) {

    fun openCreateSavingsGoal(
        contract: Contract, savingTarget: MutationAmountInfo
    ): NavigationIntent<CreateSavingsGoalActivity> {
        // 1011 is the request code the result comes back with
        return ActivityNavigationForResultIntent(
            CreateSavingsGoalActivity::class, Bundle().apply {
                // Unlike the chip navigator, this writes no selected_chip_name entry, and
                // savingTarget cannot be null here.
                putParcelable("param_extra_contract", contract)
                putParcelable("param_extra_saving_target", savingTarget)
            }, 0, 1011, null
        )
    }

    fun openPaymentInput(
        contract: Contract
    ): NavigationIntent<out SimpleSupportFragmentSaldoActivity> {
        return identity(
            when (paymentManager.isAvailable) {
                true -> ActivityNavigationIntent(
                    PaymentInputActivity::class,
                    null,
                    PaymentInputFragment.buildArguments(null, contract, null, null, 0L, null, null),
                    0,
                    false
                )
                false -> ActivityNavigationIntent(PaymentDisabledActivity::class, null, null, 0, false)
            }
        )
    }
}

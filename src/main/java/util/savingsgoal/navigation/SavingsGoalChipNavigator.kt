/*
 * Builds navigation intents that open CreateSavingsGoalActivity with a chosen chip. Both methods
 * pack the same three bundle entries: the chip name, the contract and an optional saving target.
 * They differ only in how the activity is launched: one expects a result back, the other forwards
 * the caller's pending result.
 */
package util.savingsgoal.navigation

import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.CreateSavingsGoalActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent

class SavingsGoalChipNavigator {

    fun openSavingsGoalWithChip(
        contract: Contract,
        selectedChip: String,
        savingTarget: MutationAmountInfo? = null
    ): NavigationIntent<CreateSavingsGoalActivity> {
        // These keys are shared with openSavingsGoalClearTop and SavingsGoalNavigator. A null
        // savingTarget is still stored under its key, with a null value.
        val args = Bundle().apply {
            putString("selected_chip_name", selectedChip)
            putParcelable("param_extra_contract", contract)
            putParcelable("param_extra_saving_target", savingTarget)
        }

        // 700 is the request code the result comes back with
        return ActivityNavigationForResultIntent(
            CreateSavingsGoalActivity::class,
            args,
            0,
            700,
            null
        )
    }

    fun openSavingsGoalClearTop(
        contract: Contract,
        selectedChip: String,
        savingTarget: MutationAmountInfo? = null
    ): NavigationIntent<CreateSavingsGoalActivity> {
        val args = Bundle().apply {
            putString("selected_chip_name", selectedChip)
            putParcelable("param_extra_contract", contract)
            putParcelable("param_extra_saving_target", savingTarget)
        }

        // Unlike openSavingsGoalWithChip, this builds a plain ActivityNavigationIntent and passes
        // Intent.FLAG_ACTIVITY_FORWARD_RESULT. That Android flag hands the caller's pending result
        // on to the opened activity.
        return ActivityNavigationIntent(
            CreateSavingsGoalActivity::class,
            args,
            null,
            Intent.FLAG_ACTIVITY_FORWARD_RESULT,
            false
        )
    }
}

/*
 * Hosts the loan flow in a single fragment container. It installs a fragment factory from the
 * module scope, watches the navigator's LiveData and turns each flow state into a screen change.
 * The start state shows loan details for the contract id in the launching intent, and the done
 * state leaves as a back press would.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.extensions.fragmentOf
import util.extensions.withArguments
import util.loan.details.LoanDetailsFragment

class LoanActivity : MigrationBaseActivity() {

    private val navigator: LoanNavigator by moduleScope().inject()

    companion object {
        private const val CONTRACT_ID = "CONTRACT_ID"

        @JvmStatic
        fun createIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, LoanActivity::class.java)
            intent.putExtra(CONTRACT_ID, contractId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val scope = moduleScope()
        // The factory must be set before super.onCreate, because that call may recreate saved
        // fragments, which would otherwise be built without it.
        supportFragmentManager.fragmentFactory = scope.get<LoanFragmentFactory>()
        super.onCreate(savedInstanceState)

        LoanViewModel.obtainViewModel(this)
        setContentView(R.layout.core_simple_fragment_activity)

        navigator.navigationTargets.observe(this, Observer {
            it?.let {
                onNavigationTargetChanged(it)
            }
        })

        // Runs only on a fresh start; after recreation the fragment manager restores the details
        // screen itself.
        if (savedInstanceState == null) {
            navigator.navigateTo(LoanFlowState.LoanFlowStart)
        }
    }

    override fun onTimerExpired() {
        // Restarts the launcher with a cleared task and a login screen that carries the
        // interaction-timer logout reason.
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(this, LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)))
    }

    private fun onNavigationTargetChanged(newTarget: LoanFlowState) {
        when (newTarget) {
            is LoanFlowState.LoanFlowStart -> showLoanDetailsScreen()
            is LoanFlowState.LoanFlowDone -> onBackPressed()
        }
    }

    private fun showLoanDetailsScreen() {
        val fragmentManager = supportFragmentManager.beginTransaction()
        // The contract id extra is passed on as-is and is null if the activity was started without
        // createIntent.
        fragmentManager.replace(
                R.id.simple_fragment_container,
                fragmentOf(LoanDetailsFragment::class).withArguments(CONTRACT_ID to intent.getStringExtra(CONTRACT_ID)),
                "LOAN_DETAILS"
        )
        fragmentManager.commit()
    }
}

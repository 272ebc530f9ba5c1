/*
 * Hosts the mortgage dashboard fragment for one agreement passed in the start intent, and sends
 * the user back to login when the interaction timer runs out. getStartIntent writes the agreement
 * under the same extra key that onCreate reads, so the two must stay in step.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.accessibility3.setupForAccessibility
import util.activity.ActivitySetup

class MortgageDashboardActivity : MigrationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.core_simple_fragment_activity)

        supportFragmentManager.setupForAccessibility()

        ActivitySetup.setUp(this)

        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a duplicate.
        if(savedInstanceState == null) {
            // The fragment goes onto the back stack, where it counts toward the check in
            // onBackPressed; a missing or non-Agreement extra throws IllegalArgumentException
            // here.
            supportFragmentManager.beginTransaction()
                .replace(R.id.simple_fragment_container,MortgageDashboardFragment.newInstance(
                    intent.getParcelableExtra<Parcelable>("EXTRA_PARAM_AGREEMENT") as? Agreement ?: throw IllegalArgumentException("Required value was null.")),
                    MortgageDashboardFragment::class.java.simpleName)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Starts the launcher with a cleared task and login arguments carrying the interaction-timer
     * logout reason.
     */
    override fun onTimerExpired() {
        startActivity(
                SaldoLauncherActivity.getStartIntentClearTask(
                        this,
                        LoginFragment.createArguments(
                                LogoutReason.LOGOUT_INTERACTION_TIMER
                        )
                )
        )
    }

    override fun onBackPressed() {
        // The dashboard fragment is itself one back stack entry, so with only it left the activity
        // finishes instead of popping to an empty container.
        if(supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }


    companion object {
        @JvmStatic
        fun getStartIntent(ctx: Context, agreement: Agreement): Intent {
            return Intent(ctx,MortgageDashboardActivity::class.java).apply {
                putExtra("EXTRA_PARAM_AGREEMENT", agreement)
            }
        }
    }
}

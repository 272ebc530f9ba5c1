/*
 * Hosts the guided investment fragment for one contract in a single fragment container. Callers
 * build the launch intent with getStartIntent, which stores the contract that onCreate later reads
 * back. When the session timer expires, the screen returns to the login flow with a timer logout
 * reason.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity

class GuidedInvestmentsOverviewActivity : MigrationBaseActivity() {

    companion object {
        /**
         * The extra key must match the one read in onCreate.
         */
        fun getStartIntent(context: Context, contract: Contract): Intent {
            val intent = Intent(context, GuidedInvestmentsOverviewActivity::class.java)
            intent.putExtra("CONTRACT_BUNDLE", contract)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // Fails with IllegalArgumentException if the activity is started without the contract
            // extra.
            val contract = requireNotNull(intent.getParcelableExtra<Contract>("CONTRACT_BUNDLE"))
            transaction.replace(R.id.simple_fragment_container, GuidedInvestmentFragment.newInstance(contract), GuidedInvestmentFragment::class.java.simpleName)
            transaction.commit()
        }
    }

    override fun onTimerExpired() {
        // Clears the task and relaunches the login entry with the interaction timer reason.
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(this, LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)))
    }

}

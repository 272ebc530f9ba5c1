/*
 * Hosts SavingsGoalSuggestionsFragment and feeds it a Contract rather than a Bundle. createIntent
 * stores the Contract under navigation_payload, the same key the lazy data property reads back, so
 * callers should build the intent through it. When a child activity reports a created goal or a
 * closed journey, that code is forwarded to the caller and the activity finishes.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import kotlin.LazyThreadSafetyMode
import util.extensions.startActivityWithFlags
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.navigation6.NavigationIntent
import util.savingsgoal2.SavingsGoalSuggestionsFragment

class SavingsGoalSuggestionsChipActivity : MigrationBaseActivity() {

    // Payload handed over in the launching intent's extras
    private val data: Contract by lazy(LazyThreadSafetyMode.NONE) {
        // Read lazily on first use in onCreate, without locking. A missing extras Bundle or
        // Contract throws IllegalArgumentException.
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        requireNotNull(extras.getParcelable<Contract>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, because the fragment manager restores the fragment that was
        // already added.
        if(savedInstanceState == null){
            // Here the Contract itself is the fragment payload, unlike the Bundle the other
            // savings-goal activities pass.
            val navigationIntent: NavigationIntent<*> = FragmentNavigationIntent2(
                SavingsGoalSuggestionsFragment::class,
                data,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            navigationIntent.navigateFrom(
                this,
                false,
                android.R.id.content,
                navigationIntent.destinationClass.java.canonicalName
            )
        }
    }

    override fun onTimerExpired() {
        // On inactivity timeout, starts the launcher with login arguments that carry
        // LOGOUT_INTERACTION_TIMER.
        startActivityWithFlags {
            return@startActivityWithFlags SaldoLauncherActivity.getStartIntentClearTask(
                this@SavingsGoalSuggestionsChipActivity,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only create success (1003) and journey close (10001) from CreateSavingsGoalActivity
        // finish this activity, and the code is copied as its result. For example, 1002 or
        // RESULT_CANCELED keeps it open.
        when (resultCode) {
            CreateSavingsGoalActivity.RESULT_CODE_SAVINGS_GOAL_CREATE_SUCCESS -> {
                setResult(resultCode)
                finish()
            }
            CreateSavingsGoalActivity.RESULT_CODE_CREATE_SAVINGS_GOAL_JOURNEY_CLOSE -> {
                setResult(resultCode)
                finish()
            }
        }
    }

    /**
     * JvmStatic lets Java call createIntent directly. The Parcelable cast selects the putExtra
     * overload whose value getParcelable<Contract> reads back.
     */
    companion object {
        @JvmStatic
        fun createIntent(context: Context, contract: Contract): Intent =
            Intent(context, SavingsGoalSuggestionsChipActivity::class.java)
                .putExtra("navigation_payload", contract as Parcelable)
    }
}

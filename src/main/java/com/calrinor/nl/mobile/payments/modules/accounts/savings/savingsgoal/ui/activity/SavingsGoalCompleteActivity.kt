/*
 * Hosts SavingsGoalCompleteFragment in the full window and turns the results of the activities it
 * starts into its own result. Like CreateSavingsGoalActivity, it needs a Bundle under
 * navigation_payload in the launching extras and adds the fragment only on first creation.
 * onActivityResult ends the flow: for each recognised code it sets a result on this activity and
 * finishes, which hands the code back to the launcher.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity

import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass
import util.extensions.startActivityWithFlags
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.navigation6.NavigationIntent
import util.savingsgoal2.SavingsGoalCompleteFragment

class SavingsGoalCompleteActivity : MigrationBaseActivity() {
    companion object {
        internal const val PARAM_EXTRA_SAVING_TARGET = "param_extra_saving_target"
        internal const val PARAM_EXTRA_CONTRACT = "param_extra_contract"

        /**
         * 1011 is the request code. 1012 and 1013 are results this activity reports to its caller.
         */
        const val REQ_START_SAVINGS_GOAL_COMPLETE_FLOW = 1011
        const val RESULT_CODE_SAVINGS_GOAL_COMPLETE_FLOW_CLOSE = 1012
        const val RESULT_CODE_SAVINGS_GOAL_COMPLETE_TRANSFER_SUCCESS = 1013

        @JvmStatic
        fun getKotlinClassName(): KClass<SavingsGoalCompleteActivity> = SavingsGoalCompleteActivity::class
    }

    // Payload handed over in the launching intent's extras
    private val data: Bundle by lazy(LazyThreadSafetyMode.NONE) {
        // The payload is read lazily and without locking. A missing extras Bundle or payload
        // throws IllegalArgumentException on the first read in onCreate.
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        requireNotNull(extras.getParcelable<Bundle>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val navigationIntent: NavigationIntent<*> = FragmentNavigationIntent2(
                SavingsGoalCompleteFragment::class,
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
                this@SavingsGoalCompleteActivity,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
            )
        }
    }

    override fun onBackPressed() {
        // Default back handling runs first. Each attached SavingsGoalCompleteFragment is then
        // notified, and other fragment types are skipped rather than cast.
        super.onBackPressed()
        supportFragmentManager.fragments.forEach {
            when (it) {
                is SavingsGoalCompleteFragment -> {
                    it.onBackPressed()
                }
            }
        }
    }

    /**
     * requestCode is not consulted, so any child result is handled by its code alone. The data
     * parameter shadows the payload field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // A plain RESULT_OK becomes 1013, so the caller sees a transfer success instead of -1.
            RESULT_OK -> {
                setResult(RESULT_CODE_SAVINGS_GOAL_COMPLETE_TRANSFER_SUCCESS)
                finish()
            }
            // Close (1012), and the edit (1004) and delete (1005) codes, pass through unchanged.
            // Any other code, such as RESULT_CANCELED, leaves the activity open.
            RESULT_CODE_SAVINGS_GOAL_COMPLETE_FLOW_CLOSE -> {
                setResult(resultCode)
                finish()
            }
            CreateSavingsGoalActivity.RESULT_CODE_SAVINGS_GOAL_EDIT_SUCCESS -> {
                setResult(resultCode)
                finish()
            }
            CreateSavingsGoalActivity.RESULT_CODE_SAVINGS_GOAL_DELETE_SUCCESS -> {
                setResult(resultCode)
                finish()
            }
        }
    }
}

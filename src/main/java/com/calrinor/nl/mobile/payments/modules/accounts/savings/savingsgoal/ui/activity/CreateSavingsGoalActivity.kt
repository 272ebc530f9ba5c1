/*
 * Hosts SavingsGoalFragment as the only screen of a full-window activity. The launching intent
 * must carry a Bundle under the navigation_payload key, which is read lazily in onCreate and
 * passed unchanged as the fragment's payload. SavingsGoalCompleteActivity and
 * SavingsGoalSuggestionsChipActivity compare their incoming result codes against this companion's
 * constants to decide whether to finish. Back presses go to the fragment first.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity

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
import util.savingsgoal2.SavingsGoalFragment

class CreateSavingsGoalActivity : MigrationBaseActivity() {
    companion object {
        internal const val EXTRA_SELECTED_CHIP_NAME = "selected_chip_name"
        internal const val PARAM_EXTRA_SAVING_TARGET = "param_extra_saving_target"
        internal const val PARAM_EXTRA_CONTRACT = "param_extra_contract"

        /**
         * All these codes are positive, so they never collide with RESULT_OK (-1) or
         * RESULT_CANCELED (0).
         */
        const val REQ_START_SAVINGS_GOAL_JOURNEY = 1000
        const val RESULT_CODE_SUGGESTIONS_CHIP_CLEAR_SELECTION = 1002
        const val RESULT_CODE_SAVINGS_GOAL_CREATE_SUCCESS = 1003
        const val RESULT_CODE_SAVINGS_GOAL_EDIT_SUCCESS = 1004
        const val RESULT_CODE_SAVINGS_GOAL_DELETE_SUCCESS = 1005
        const val RESULT_CODE_CREATE_SAVINGS_GOAL_JOURNEY_CLOSE = 10001

        /**
         * JvmStatic exposes this to Java callers as a static method.
         */
        @JvmStatic
        fun getKotlinClassName(): KClass<CreateSavingsGoalActivity> = CreateSavingsGoalActivity::class
    }

    // Payload handed over in the launching intent's extras
    private val data: Bundle by lazy(LazyThreadSafetyMode.NONE) {
        // First read happens in onCreate. LazyThreadSafetyMode.NONE skips locking, so the property
        // must only be touched from the main thread. Missing extras throw IllegalArgumentException
        // with this message.
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        requireNotNull(extras.getParcelable<Bundle>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only add the fragment on first creation. After recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val navigationIntent: NavigationIntent<*> = FragmentNavigationIntent2(
                SavingsGoalFragment::class,
                data,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            // Attaches the fragment into android.R.id.content and tags it with the destination
            // class's canonical name.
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
                this@CreateSavingsGoalActivity,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
            )
        }
    }

    override fun onBackPressed() {
        // Every attached fragment is cast to SavingsGoalFragment. Any other fragment type
        // throws ClassCastException here.
        supportFragmentManager.fragments.forEach {
            // The fragment gets the first chance to handle back. Default back handling runs only
            // when handleBackPress reports false.
            val handled: Boolean = (it as SavingsGoalFragment).handleBackPress()

            if (handled.not()) {
                super.onBackPressed()
            }
        }
    }
}

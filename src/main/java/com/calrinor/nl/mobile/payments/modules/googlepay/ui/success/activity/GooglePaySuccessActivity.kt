/*
 * Hosts the Google Pay success screen and handles the interaction timeout. On a fresh start it
 * adds GooglePaySuccessFragment to the window's content container. When the timer expires, it
 * opens SaldoLauncherActivity in a cleared task, passing login arguments that carry the
 * interaction-timer logout reason.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.success.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.extensions.startActivityWithFlags
import util.googlepay.GooglePaySuccessFragment
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations

class GooglePaySuccessActivity : MigrationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // The default animation set supplies all four enter, exit, pop-enter and pop-exit
            // transitions.
            val mAppIntentFragment = FragmentNavigationIntent2(
                GooglePaySuccessFragment::class,
                null,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            // The fragment's class name doubles as its transaction tag
            mAppIntentFragment.navigateFrom(
                this,
                false,
                android.R.id.content,
                mAppIntentFragment.destinationClass.java.canonicalName
            )
        }
    }

    /**
     * Overrides the base activity's timer hook. The clear-task intent replaces the current task
     * stack, including this screen, with the launcher.
     */
    override fun onTimerExpired() {
        startActivityWithFlags {
            SaldoLauncherActivity.getStartIntentClearTask(
                this,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
            )
        }
    }
}

/*
 * Hosts the Google Pay overview fragment in the activity's content view, adding it only on a fresh
 * launch. When the inactivity timer expires, it sends the user back to the saldo launcher with a
 * cleared task. Callers get the launch intent from the companion's factory.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity

import util.extensions.startActivityWithFlags
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.overview.GooglePayOverviewFragment

class GooglePayOverviewActivity : MigrationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // The destination is the overview fragment with no Parcelable arguments and the
            // default transition animations.
            val navigationIntent = FragmentNavigationIntent2(
                GooglePayOverviewFragment::class,
                null as Parcelable?,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            // Keeps this activity open and tags the fragment with its class's canonical name.
            navigationIntent.navigateFrom(
                activity = this,
                finishCurrent = false,
                containerId = android.R.id.content,
                fragmentTag = navigationIntent.destinationClass.java.canonicalName
            )
        }
    }

    /**
     * Opens the launcher with a cleared task, passing login arguments with the interaction-timer
     * logout reason.
     */
    override fun onTimerExpired() {
        startActivityWithFlags {
            SaldoLauncherActivity.getStartIntentClearTask(
                this,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
            )
        }
    }

    companion object {

        /**
         * Constructs an intent for launching the google pay overview screen
         * @param[context] activity context
         * @return [Intent] pointing to the google pay overview screen module
         */
        @JvmStatic
        fun createIntent(context: Context) : Intent {
            return Intent(context, GooglePayOverviewActivity::class.java)
        }
    }
}
